package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Offers shown on the home page. */
public class OfferModel {

    private String status;
    private String msg;
    private ArrayList<ResultOffer> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultOffer> getResult() {
        return result;
    }

    public class ResultOffer {
        private String title;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
