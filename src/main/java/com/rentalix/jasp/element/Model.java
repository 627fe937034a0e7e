/*
 * Describes one element's content: kind is a set of bit flags, and tknBase is the root of a token
 * tree that ModelCursor walks. restore rebuilds every model from a serialized file after first
 * restoring the token array the models point into. Models built from a kind alone have no tokens,
 * so isModel is false for them.
 */
package com.rentalix.jasp.element;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class Model {

    /**
     * Declared-content flags that share the kind word with the two private low bits below.
     */
    static final int kDefined = 0x0004;
    static final int kAny = 0x0008;
    static final int kEmpty = 0x0010;
    static final int kCdata = 0x0020;
    static final int kRcdata = 0x0040;

    private static final int kExpectingChild = 0x0001;
    private static final int kMixedContent = 0x0002;

    //tknBase is set if a model is defined, otherwise null
    //isDefined() is true if this element has a content
    //isModel() is true if this element has a content model
    //
    ModelToken tknBase;//base of the model
    /**
     * Token count. isModel tests it, and ModelCursor uses it to size its hit BitSet.
     */
    int iNbrOfTokens;
    int kind;

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        toStringBuffer(buf);
        return buf.toString();
    }

    public final void toStringBuffer(StringBuffer buf) {
        buf.append(" { ");
        if ((kind & kMixedContent) != 0) buf.append("MixedContent ");
        if ((kind & kDefined) == 0) buf.append("Implied ");
        if ((kind & kAny) != 0) buf.append("Any ");
        if ((kind & kEmpty) != 0) buf.append("Empty ");
        if ((kind & kCdata) != 0) buf.append("Cdata ");
        if ((kind & kRcdata) != 0) buf.append("Rcdata ");
        buf.append("}\n");

        if (iNbrOfTokens > 0) {
            buf.append("Model has ");
            buf.append(iNbrOfTokens);
            buf.append(" token(s):\n");
        }
        if (tknBase != null) tknBase.toStringBuffer(0, buf);
    }

    /**
     * When both have token trees, only the trees are compared and kind is ignored. Otherwise the
     * two are equal only when both bases are null and the kinds match; a null base against a
     * non-null one fails the identity test and gives false.
     */
    public final boolean isEqual(Model mdlSource) {
        if (tknBase != null && mdlSource.tknBase != null) {
            return tknBase.isEqual(mdlSource.tknBase);
        }
        else if (tknBase != mdlSource.tknBase || kind != mdlSource.kind) {
            return false;
        }
        return true;
    }

    public final boolean isMixedContent()     { return (kind & kMixedContent) != 0; }
    /**
     * True when none of the Rcdata, Cdata or mixed bits is set. For example, kind 0x14
     * (kDefined|kEmpty) still counts as element content.
     */
    public final boolean isElementContent()   { return (kind & (kRcdata|kCdata|kMixedContent)) == 0; }
    public final boolean isDefined()          { return (kind & kDefined) != 0; }
    public final boolean isModel()            { return iNbrOfTokens != 0; }
    public final boolean isAny()              { return (kind & kAny) != 0; }

    //kind & (kEmpty | kCdata | kRcdata) != 0
    public final boolean isDcdataOrEmpty()    { return (kind & (kEmpty|kCdata|kRcdata)) != 0; }

    //kind & (kCdata | kRcdata) != 0
    public final boolean isDcdata()           { return (kind & (kCdata|kRcdata)) != 0; }
    public final boolean isCdata()            { return (kind & kCdata) != 0; }
    public final boolean isRcdata()           { return (kind & kRcdata) != 0; }
    public final boolean isEmpty()            { return (kind & kEmpty) != 0; }

    public final int  inqKind()               { return kind; }

    final int getTokenCount()                 { return iNbrOfTokens; }
    final ModelToken getBase()                { return tknBase; }

    /**
     * Tokens are restored first so each model can resolve its base index. The models are then read
     * one after another from iOfsModels, three ints each.
     */
    public static final Model[] restore(SerializedHeader shdr, RandomAccessFile raf) throws IOException {
        ModelToken[] tokens = ModelToken.restore(shdr, raf);
        int iCount = shdr.iCountModels;
        Model[] models = new Model[iCount];
        raf.seek(shdr.iOfsModels);
        for (int i = 0; i < iCount; ++i) {
            models[i] = new Model(raf, tokens);
        }
        return models;
    }

    private Model(RandomAccessFile raf, ModelToken[] tokens) throws IOException {
        int ixTknBase = raf.readInt();
        // -1 marks a model with no base token; any other value indexes the restored token array.
        if (ixTknBase != -1) {
            tknBase = tokens[ixTknBase];
        }
        iNbrOfTokens = raf.readInt();
        kind = raf.readInt();
    }

    //constructor used to wrap a simple model or a pseudo-model
    //
    Model(int kind) {
        this.kind = kind;
    }
}
