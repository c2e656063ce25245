package com.torrarel.bean;

import java.io.Serializable;

/**
 * An application of the user for a house: the house (id, address, first image, rent and its
 * currency), the chosen stay and the application's status (1 waiting for the landlord, 2 signed,
 * 3 renting, 4 finished, 5 closed).
 */
public class HouseGetMyApplyBean implements Serializable {

    private String applyId;
    private String houseId;
    private String address;
    private String img;
    /**
     * rent is kept as text exactly as received. It only makes sense together with currencyUnit.
     */
    private String rent;
    private String currencyUnit;
    private String occupyTime;
    private String quitTime;
    /**
     * An int left unassigned reads 0, which is none of the five states listed on the class.
     */
    private int status;

    public String getApplyId() {
        return applyId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getAddress() {
        return address;
    }

    public String getImg() {
        return img;
    }

    public String getRent() {
        return rent;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public String getOccupyTime() {
        return occupyTime;
    }

    public String getQuitTime() {
        return quitTime;
    }

    public int getStatus() {
        return status;
    }
}
