package com.fenronix.khbuilib.ui.bean;

import java.util.Map;

/**
 * The conference functions switched on or off, by name (e.g. "documentShare").
 */
public class ConfFunction {

    /**
     * Null until set. KhbManager switches on "documentShare" and "whiteboardShare".
     */
    private Map<String, Boolean> functions;

    public Map<String, Boolean> getFunctions() {
        return functions;
    }

    public void setFunctions(Map<String, Boolean> functions) {
        this.functions = functions;
    }
}
