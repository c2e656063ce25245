/*
 * Holds one house from the user's own published list: display data, view and collect counters,
 * several int state codes, and the applications tenants sent for it. Only collectNum and isCollect
 * have setters, so a collect toggle can update the shown item in place. Everything else is
 * read-only once filled. ApplyList also implements Serializable, so the house and its applications
 * travel as one object.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A house the user published, with its state flags and the tenants' applications.
 */
public class GetMyHouseReleaseBean implements Serializable {
    private String id;
    private String address;
    private String rent;
    private String create;
    private List<String> imgs;
    private String authPay;
    private int viewNum;
    private int collectNum;
    /**
     * setIsCollect does not touch collectNum, so both setters must be called together. For
     * example, collecting when the count is 7 needs setIsCollect with the new flag and
     * setCollectNum(8).
     */
    private int isCollect;
    private int status;
    private int houseStatus;
    private int btnResultStatus;
    private int isEnd;
    private int isOperation;
    private int isOperationDelete;
    /**
     * A boxed Boolean, so it is null when the value was never filled. Unboxing it into a boolean,
     * as in an if test, then throws NullPointerException.
     */
    private Boolean promoteIsOpen;
    private int promoteStatus;
    /**
     * May be null or empty when no one has applied, so check it before iterating.
     */
    private List<ApplyList> applyList;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getRent() {
        return rent;
    }

    public String getCreate() {
        return create;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getAuthPay() {
        return authPay;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getStatus() {
        return status;
    }

    public int getHouseStatus() {
        return houseStatus;
    }

    public int getBtnResultStatus() {
        return btnResultStatus;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsOperation() {
        return isOperation;
    }

    public int getIsOperationDelete() {
        return isOperationDelete;
    }

    public Boolean getPromoteIsOpen() {
        return promoteIsOpen;
    }

    public int getPromoteStatus() {
        return promoteStatus;
    }

    public List<ApplyList> getApplyList() {
        return applyList;
    }

    /**
     * A tenant's application for the house.
     */
    public static class ApplyList implements Serializable {
        private String applyId;
        /**
         * Each application repeats its houseId, so an application can be acted on without going
         * back to its parent house.
         */
        private String houseId;
        private String userId;
        private String name;
        private String avatar;
        private String gender;
        private List<String> language;
        /**
         * The login, occupy and quit times stay as unparsed strings.
         */
        private String loginTime;
        private String occupyTime;
        private String quitTime;
        private String deposit;
        /**
         * The application's own status, separate from the house's status and houseStatus above.
         */
        private int status;

        public String getApplyId() {
            return applyId;
        }

        public String getHouseId() {
            return houseId;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public List<String> getLanguage() {
            return language;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getOccupyTime() {
            return occupyTime;
        }

        public String getQuitTime() {
            return quitTime;
        }

        public String getDeposit() {
            return deposit;
        }

        public int getStatus() {
            return status;
        }
    }
}
