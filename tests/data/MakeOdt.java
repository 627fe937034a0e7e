/*
 * Compiles a few fixed HTML-like declarations into binary DTD files. main builds two declaration
 * lists and passes each to write, which expands the %f and %i macros and encodes every content
 * model as a small token tree. It fills separate buffers of name chars, token records, model
 * records and element records, then writes a 48-byte header of counts and offsets followed by
 * those sections in that order. Element, model and name indexes all follow declaration order, so
 * the position of a declaration in the list is its index in every section.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the compiled DTDs mozilla.odt and html4_loose.odt (a small HTML subset) in the layout
 * read by com.rentalix.jasp.element.ElementList. Run from the project root:
 * java tests/data/MakeOdt.java [folder]
 * A declaration is "NAME start end model": start and end are o (omissible) or -, the model is
 * EMPTY or one group of element names, e.g. (HEAD,BODY) or (%i)* with %i inline and %f flow.
 */
public class MakeOdt {

    static final String[] BASE = {
        "#ROOT o o (HTML)", "HTML o o (HEAD,BODY)", "HEAD o o (TITLE?)", "TITLE - - (#PCDATA)*",
        "BODY o o (%f)*", "P - o (%i)*", "B - - (%i)*", "I - - (%i)*", "A - - (%i)*",
        "DIV - - (%f)*", "UL - - (LI+)", "LI - o (%f)*", "BR - o EMPTY", "IMG - o EMPTY"};
    /**
     * FLOW starts with INLINE, so every flow model also accepts all inline items.
     */
    static final String INLINE = "#PCDATA|B|I|A|BR|IMG", FLOW = INLINE + "|P|DIV|UL";

    /** The block elements that TractionSample itemizes, added in html4_loose.odt. */
    static final String[] LOOSE = {
        "PRE - - (%i)*", "ADDRESS - - (%i)*", "H1 - - (%i)*", "H2 - - (%i)*", "H3 - - (%i)*",
        "H4 - - (%i)*", "H5 - - (%i)*", "H6 - - (%i)*", "OL - - (LI+)", "SL - - (LI+)",
        "DIR - - (LI+)", "MENU - - (LI+)", "DL - - (DT|DD)+", "DT - o (%i)*", "DD - o (%f)*",
        "TABLE - - (TR+)", "TR - o (TH|TD)+", "TH - o (%f)*", "TD - o (%f)*",
        "BLOCKQUOTE - - (%f)*", "CENTER - - (%f)*", "FORM - - (%f)*"};
    /**
     * Starts with '|' so it can be appended directly to FLOW.
     */
    static final String LOOSE_BLOCKS = "|PRE|ADDRESS|H1|H2|H3|H4|H5|H6|OL|SL|DIR|MENU|DL|TABLE"
        + "|BLOCKQUOTE|CENTER|FORM";

    public static void main(String[] args) throws IOException {
        String dir = args.length > 0 ? args[0] : "tests/data";
        write(dir + "/mozilla.odt", Arrays.asList(BASE), FLOW);
        // wiki entries are fragments: with HEAD optional, text or a block implies HTML and BODY
        List<String> loose = new ArrayList<>(Arrays.asList(BASE));
        // Index 1 is the HTML declaration in BASE; its replacement makes HEAD optional.
        loose.set(1, "HTML o o (HEAD?,BODY)");
        loose.addAll(Arrays.asList(LOOSE));
        write(dir + "/html4_loose.odt", loose, FLOW + LOOSE_BLOCKS);
    }

    /** Flags of an occurrence suffix: 0x01 optional, 0x02 repeatable. */
    static int occurrence(String s) {
        // For whole models such as "(HEAD,BODY)" no suffix matches and the result is 0, while "*"
        // sets both bits, giving 3.
        return s.endsWith("?") ? 1 : s.endsWith("*") ? 3 : s.endsWith("+") ? 2 : 0;
    }

    static void write(String file, List<String> decls, String flow) throws IOException {
        List<String> names = new ArrayList<>();
        // Collected before any model is encoded, so a model may name an element declared later in
        // the list.
        for (String d : decls) names.add(d.split(" ")[0]);
        StringBuilder chars = new StringBuilder();
        ByteArrayOutputStream tokBytes = new ByteArrayOutputStream(), mdlBytes = new ByteArrayOutputStream(),
            elmBytes = new ByteArrayOutputStream();
        DataOutputStream tok = new DataOutputStream(tokBytes), mdl = new DataOutputStream(mdlBytes),
            elm = new DataOutputStream(elmBytes);
        int nTok = 0;
        for (int e = 0; e < decls.size(); e++) {
            // The macros are expanded before splitting; expanded models contain no spaces, so f[3]
            // is the whole model.
            String[] f = decls.get(e).replace("%f", flow).replace("%i", INLINE).split(" ");
            String m = f[3];
            if (m.equals("EMPTY")) {
                mdl.writeInt(-1); mdl.writeInt(0); mdl.writeInt(0x04 | 0x10);
            } else {
                // one group token (the base) followed by its children; sequence numbers 0..n
                int close = m.lastIndexOf(')');
                // The outer parentheses and any trailing group suffix are dropped; each item keeps
                // its own ?, * or +.
                String[] items = m.substring(1, close).split("[,|&]");
                // indexOf > 0 works because index 0 is always '('; a one-item group such as (LI+)
                // gets 3.
                int conn = m.indexOf('&') > 0 ? 1 : m.indexOf('|') > 0 ? 2 : 3;
                int flags = 0x40 | 0x08 | occurrence(m), allOptional = 1;
                // Bit 0x01 survives only if every item is #PCDATA or ends in ? or *. For
                // (HEAD,BODY), HEAD gives 0, so the group is not optional.
                for (String it : items) allOptional &= it.equals("#PCDATA") ? 1 : occurrence(it);
                int base = nTok;
                writeToken(tok, -1, base + 1, -1, flags | allOptional, 0, conn);
                for (int i = 0; i < items.length; i++) {
                    boolean last = i == items.length - 1, pcdata = items[i].equals("#PCDATA");
                    String name = items[i].replaceAll("[?*+]$", "");
                    int ix = pcdata ? -1 : names.indexOf(name);
                    if (ix < 0 && !pcdata) throw new IllegalArgumentException("undeclared " + name);
                    // A child's sibling is the next child; the last one points back to the group
                    // token. For HTML with base b: HEAD is token b+1 with sibling b+2, and BODY is
                    // token b+2 with sibling b.
                    writeToken(tok, last ? base : base + 2 + i, -1, ix,
                        occurrence(items[i]) | (last ? 0 : 0x04) | (pcdata ? 1 : 0), i + 1, 0);
                }
                nTok += items.length + 1;
                mdl.writeInt(base); mdl.writeInt(items.length + 1);
                mdl.writeInt(0x04 | (m.contains("#PCDATA") ? 0x02 : 0));
            }
            // Each element record is 32 bytes. Its model index is e, because every declaration
            // writes exactly one model record.
            elm.writeShort(0);
            elm.writeByte(f[1].equals("o") ? 1 : 0);
            elm.writeByte(f[2].equals("o") ? 1 : 0);
            elm.writeInt(chars.length()); elm.writeInt(f[0].length());
            elm.writeInt(e); elm.writeInt(-1); elm.writeInt(-1);
            elm.writeInt(0); elm.writeInt(0);
            chars.append(f[0]);
        }
        // The header is 12 ints, so names start at byte 48 and each name char takes 2 bytes.
        int ofsNames = 48, ofsTokens = ofsNames + 2 * chars.length();
        int ofsModels = ofsTokens + tokBytes.size(), ofsElements = ofsModels + mdlBytes.size();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (int v : new int[] {1, 0, decls.size(), ofsElements, decls.size(), ofsModels,
                    nTok, ofsTokens, chars.length(), ofsNames, 0, ofsElements}) {
                out.writeInt(v);
            }
            out.writeChars(chars.toString());
            // The sections follow the header in the order given by the offsets just computed:
            // names, tokens, models, then elements.
            tokBytes.writeTo(out);
            mdlBytes.writeTo(out);
            elmBytes.writeTo(out);
        }
        System.out.println(file + ": " + decls.size() + " elements, " + nTok + " tokens");
    }

    static void writeToken(DataOutputStream out, int sibling, int child, int elm, int flags, int seq,
            int conn) throws IOException {
        // Each token record is six ints, 24 bytes.
        for (int v : new int[] {sibling, child, elm, flags, seq, conn}) out.writeInt(v);
    }
}
