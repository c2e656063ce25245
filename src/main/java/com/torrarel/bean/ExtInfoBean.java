package com.torrarel.bean;

import java.io.Serializable;

/**
 * Extra info carried by a mini-program launch: the page path and its parameters.
 */
public class ExtInfoBean implements Serializable {
    private String path;
    /**
     * params is null when the launch carries none, so check it before calling getParams().getId().
     */
    private Params params;

    public String getPath() {
        return path;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Parameters of the page to open.
     */
    public static class Params implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
