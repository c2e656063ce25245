package com.torrarel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Options for publishing a house: rent types, rent times, area units, tag groups and facilities.
 */
public class GetHouseConfigBean implements Serializable {
    /**
     * type, time and areaUnit share the Type class but are separate lists of options.
     */
    private List<Type> type;
    private List<Type> time;
    private List<Type> areaUnit;
    private ArrayList<HouseTag> houseTagGroup;
    private List<HouseGetFacilityBean> facilitys;

    public List<Type> getType() {
        return type;
    }

    public List<Type> getTime() {
        return time;
    }

    public List<Type> getAreaUnit() {
        return areaUnit;
    }

    public ArrayList<HouseTag> getHouseTagGroup() {
        return houseTagGroup;
    }

    public List<HouseGetFacilityBean> getFacilitys() {
        return facilitys;
    }

    /**
     * One option; isSelect marks it chosen in the picker.
     */
    public static class Type implements Serializable {
        private String id;
        private String name;
        /**
         * isSelect is a public field written directly, not through a setter; it starts false and
         * the server does not supply it alongside id and name.
         */
        public boolean isSelect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
