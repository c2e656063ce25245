package com.torrarel.bean;

import java.io.Serializable;

/**
 * User detail answer: dataText holds the user's data as a JSON string.
 */
public class GetUserDetailBean implements Serializable {
    /**
     * dataText has to be parsed again as JSON before its fields can be read.
     */
    private String dataText;
    private int myReleaseNotComplete;

    public String getDataText() {
        return dataText;
    }

    public int getMyReleaseNotComplete() {
        return myReleaseNotComplete;
    }
}
