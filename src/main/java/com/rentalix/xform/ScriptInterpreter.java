package com.rentalix.xform;

import FESI.jslib.JSException;
import FESI.jslib.JSGlobalObject;
import FESI.jslib.JSUtil;

/**
 * Encapsulates a script interpreter.
 * Java classes can be provided to it either as part of jsExtensions
 * or as instances in the global scope.
 */
public class ScriptInterpreter {

        private static String[] jsExtensions = {
            "com.rentalix.regexp.FESIExtension",
            "com.rentalix.util.FESIExtension"
        };
        /**
         * Built once per interpreter, so every script passed to eval shares this global scope and
         * sees the extensions listed above.
         */
        protected JSGlobalObject jsGlobal = JSUtil.makeEvaluator(jsExtensions);

        public ScriptInterpreter() throws JSException {
        }

        /**
         * Appends the script to the current global scope.
         * @param script is the script text to evaluate
         * @throws FESI.jslib.JSException
         */
        public void eval(String script) throws JSException {
                // Definitions from one call stay visible to later calls, since the wrapper for the
                // empty name evaluates in the global scope.
                jsGlobal.makeObjectWrapper("").eval(script); // The empty scope has global properties.
        }

}
