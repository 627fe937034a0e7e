/*
 * Runs a script-driven transformation of a document. The constructor builds a TemplateManager from
 * the stylesheet stream and exposes an XF object to scripts, holding the log and the function
 * classes. xform prepares the per-thread ServiceEnvironment and runs the template best matching
 * the document node. Templates call XF.applyTemplates, which selects nodes with a Catcher and runs
 * each node's best template, saving and restoring the current hit set on a stack. Properties,
 * variables, output writer and selection live in an inheritable thread-local, so each thread keeps
 * its own environment.
 */
package com.rentalix.xform;

import FESI.Data.ESObject;
import FESI.jslib.JSException;
import FESI.jslib.JSObject;

import com.rentalix.dom.Document;
import com.rentalix.io.LogWriter;
import com.rentalix.jasp.reader.ReaderException;
import com.rentalix.util.StreamCopier;
import com.rentalix.util.tree.Hits;
import com.rentalix.util.tree.Tree;
import com.rentalix.xpointer.Catcher;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Node;

public class XFormer extends ScriptInterpreter {

  /**
   * Names bound to extra applyTemplates arguments inside a template script; its ten entries set
   * the limit checked there.
   */
  private final static String [] argNames = {"arg0", "arg1", "arg2", "arg3",
                                             "arg4", "arg5", "arg6", "arg7",
                                             "arg8","arg9"};
  private TemplateManager mgr;
  private LogWriter log;
  /**
   * Package-visible so TraceFunction can set it; runScript and applyTemplates read it to write
   * indented trace lines.
   */
  boolean isDebugOn;

  /**
   * Hook for subclasses to add XF members. It runs from the XFormer constructor after the built-in
   * members, before a subclass's own field initializers.
   */
  protected void registerXFExtensions(JSObject xform) throws JSException {}

  private final void registerXFMembers(JSObject xform) throws JSException {
    xform.setMember("result",  new ResultFunction(this));
    xform.setMember("setProp", new SetPropFunction(this));
    xform.setMember("getProp", new GetPropFunction(this));
    xform.setMember("setVar",  new SetVarFunction(this));
    xform.setMember("getVar",  new GetVarFunction(this));
    xform.setMember("newInstance",  new NewInstanceFunction(this));
    xform.setMember("applyTemplates",  new ApplyTemplatesFunction(this));
    xform.setMember("load",  new LoadFunction(this));
    xform.setMember("trace",  new TraceFunction(this));
  }

  public static void setProperties(Properties props) {
    ServiceEnvironment se = ServiceEnvironment.getOrCreate();
    // Properties can be set only once per thread environment; a second call throws Error.
    if (se.props != null) { throw new Error("Properties  being set twice!" ); }
    se.props = props;
  }
  
  public static Properties getProperties() {
    return ServiceEnvironment.getOrCreate().props;
  }
  
  public static Map/*String,?*/ getServiceEnvironment() {
    // This is the map that setVar and getVar use, and the environment is created if absent.
    return ServiceEnvironment.getOrCreate().varMap;
  }

  /** Uses the script in the stylesheet to transform the received DOM
   */
  public void xform(Document doc, OutputStreamWriter output) throws XfScriptExitException {
    try {
      // init clears the hits and the stack, so nothing from an earlier run on this thread stays
      // selected; props and variables persist.
      ServiceEnvironment.init(doc, output);
      // The document node is the first node matched, with no arguments bound.
      runScript(doc, null, null);
    } catch (JSException e) {
      throw new XfScriptExitException(e);
    }
  }

  /** Evaluates a scripttlet. Called from outside the template script execution.
   */
  public void evaluate(OutputStreamWriter output, String js) {
    // Scripts of zero or one character are ignored.
    if (js.length() > 1) {
      try {
        // This init sets the tree, hits and stack to null, so no document is current while the
        // scriptlet runs.
        ServiceEnvironment.init(output);
        jsGlobal.makeObjectWrapper("").evalAsFunction(js);
      } catch (JSException je) {
        // JSException from the scriptlet is logged with its text rather than thrown.
        log.println("Error evaluate: " + js + '\n' + je.getMessage());
      }
    }
  }

  /** Runs the script of the best matching template on a node of
   *  the wrapped document.
   *  @param node the wrapped node on which the script is run
   *  @param argNames_ the argument names
   *  @param argValues_ the argument values
   */
  private final void runScript(Node node, String[] argNames_, Object[] argValues_) throws JSException {
    // A node with no matching template is skipped without output.
    final Template tpl = mgr.getBestTemplate(node);
    if (tpl != null) {
      if (isDebugOn) {
        // Indent is three spaces per saved hit set: 0 at the top level, 3 inside one
        // applyTemplates, 6 inside two nested calls.
        final char [] c = new char[3*ServiceEnvironment.get().hitsStack.size()];
        Arrays.fill(c, ' ');
        log.write(c);
        log.write("| Node: " + node + '/' + node.getFirstChild() + " matches template: " + tpl.name + "\n");
      }
      if (tpl.script != null) {
        if (argValues_ == null) {
          jsGlobal.makeObjectWrapper(node).evalAsFunction(tpl.script);
        } else {
          // Values bind positionally to arg0, arg1 and so on inside the script.
          jsGlobal.makeObjectWrapper(node).evalAsFunction(tpl.script, argNames_, argValues_);
        }
      }
    }
  }


  final void applyTemplates(Object [] args) throws JSException {
    String selector = null;
    String [] argNames_ = null;
    Object [] argValues_ = null;
    switch (args.length) {
      case 0:
        selector =  "origin().child(all,#element)";
        break;
      case 1:
        selector = args[0].toString();
        break;
      default:
        selector = args[0].toString();
        int n = args.length - 1;
        // At most ten extra values, one per argNames entry; a selector plus 11 values throws.
        if (n > 10) throw new JSException("too many parameters to applyTemplates()");
        argNames_ = new String[n];
        argValues_ = new Object[n];
        for (int i=0; i<n; i++) {
          // Each extra value must be an ESObject, which is converted to its Java form before
          // binding.
          argValues_[i] = ((ESObject)args[i+1]).toJavaObject();
        }
        // Two extra values bind arg0 and arg1.
        System.arraycopy(argNames, 0, argNames_, 0, n);
        break;
    }
    final ServiceEnvironment se = ServiceEnvironment.get();
    // Pushed before the try so that the restore in the finally can always pop it, even on an
    // exception.
    se.hitsStack.addElement(se.hits);
    try {
      if (isDebugOn) {
        final char [] c = new char[3*se.hitsStack.size()];
        Arrays.fill(c, ' ');
        log.write(c);
        log.write("| Selection: " + selector + "\n");
      }
      // The current hit set is passed to Catcher, and the result replaces it during the loop, so a
      // nested applyTemplates selects against it.
      se.hits = new Catcher(se.tree, selector).elements(se.hits, 1, 0);
      if (se.hits != null) {
        while (se.hits.hasMoreElements()) {
          runScript((Node)se.hits.nextElement(), argNames_, argValues_);
        }
      }
    } catch (ReaderException e) {
      // Reader errors from the selection are turned into JSException so the script sees them.
      throw new JSException(e.getMessage());
    } finally {
      // Restores the hit set saved on entry and pops it, keeping the stack depth equal to the
      // nesting depth used for trace indents.
      se.hits = (Hits)se.hitsStack.lastElement();
      se.hitsStack.removeElementAt(se.hitsStack.size()-1);
    }
  }

  public final String getInputMimeType()  { return mgr.getInputMimeType(); }
  public final String getOutputMimeType() { return mgr.getOutputMimeType(); }
  public final String getXfScriptName()   { return mgr.getXfScriptName(); }

  /** XF extension, loads a text file
   */
  final String load(String fileName) throws IOException {
    // The bytes are decoded with the platform default charset by ByteArrayOutputStream.toString().
    final ByteArrayOutputStream ost = new ByteArrayOutputStream();
    new StreamCopier(new FileInputStream(fileName), ost).copy();
    return ost.toString();
  }

  public XFormer(InputStream xformStream, LogWriter log) throws ReaderException, JSException {
    super();
    this.log = log;
    isDebugOn = false;
    // XF is a global in the script engine through which scripts reach log and the registered
    // functions.
    final JSObject xform = jsGlobal.makeJSObject();
    jsGlobal.setMember("XF", xform);
    xform.setMember("log", log);
    // The stylesheet is parsed before the XF functions are registered, and the manager receives
    // this XFormer.
    mgr = new TemplateManager(xformStream, this);
    registerXFMembers(xform);
    registerXFExtensions(xform);
  }
  
  // Per-thread processing environment
  static class ServiceEnvironment {
    /**
     * Inheritable, so a thread started after an environment exists shares its parent's
     * ServiceEnvironment object.
     */
    private static InheritableThreadLocal/*<ServiceEnvironmen>*/ stl = new InheritableThreadLocal();
    Hits hits;
    /**
     * Stack of enclosing hit sets pushed by applyTemplates; it is null after the scriptlet form of
     * init.
     */
    Vector/*<Hits>*/ hitsStack;
    Tree tree;
    private OutputStreamWriter output;
    private HashMap/*String => Object*/ varMap;
    private Properties props;

    /**
     * varMap is created only here, so variables survive later init calls on the same thread.
     */
    private static final ServiceEnvironment getOrCreate() {
      ServiceEnvironment se = (ServiceEnvironment) stl.get();
      if (se == null) {
        se = new ServiceEnvironment(); se.varMap = new HashMap();
        stl.set(se);
      }
      return se;
    }
    /**
     * Unlike getOrCreate, this fails when called from a script on a thread where no environment
     * exists yet; setProperties also creates one.
     */
    private static final ServiceEnvironment get() throws JSException {
      ServiceEnvironment se = (ServiceEnvironment) stl.get();
      if (se == null) { throw new JSException("XF method called while no document is yet active"); }
      return se;
    }

    private static final void init(Document doc, OutputStreamWriter output) {
      ServiceEnvironment se = ServiceEnvironment.getOrCreate();
      se.hits = null; se.hitsStack = new Vector();
      se.tree = doc.getTree();
      se.output = output;
    }
    private static final void init(OutputStreamWriter output) {
      ServiceEnvironment se = ServiceEnvironment.getOrCreate();
      se.hits = null; se.hitsStack = null;
      se.tree = null;
      se.output = output;        
    }

    static OutputStreamWriter getOutput() throws JSException { return (get()).output; }

    static final Object setVar(String name, Object value) throws JSException {
      return (get()).varMap.put(name, value);
    }
    static final Object getVar(String name) throws JSException {
      return (get()).varMap.get(name);
    }
  }
}
