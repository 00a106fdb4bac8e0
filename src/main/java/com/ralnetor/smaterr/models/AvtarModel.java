/*
 * Reply holding a status, a message and the list of avatar entries; AvtarAdapter shows each
 * entry's image.
 */
package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Avatar images to choose from. */
public class AvtarModel {

    private String status;
    private String msg;
    private ArrayList<ResultAvtar> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultAvtar> getResult() {
        return result;
    }

    /**
     * This is an inner, non-static class, so each entry belongs to an enclosing AvtarModel
     * instance. AvtarAdapter reads only image from it.
     */
    public class ResultAvtar {
        private String path;
        private String image;

        public String getPath() {
            return path;
        }

        public String getImage() {
            return image;
        }
    }
}
