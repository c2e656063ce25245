/*
 * Carries the home page's city lists. Open cities are CityBean objects, which callers can mark as
 * selected and rename. Cities not open yet are NotCityBean objects with only an id and a name.
 * Both nested types are Serializable, so the lists can be passed on whole.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cities offered on the home page: the open ones and those not open yet.
 */
public class HomeConfig implements Serializable {
    private List<CityBean> openCity;
    private List<NotCityBean> notOpenCity;

    public List<CityBean> getOpenCity() {
        return openCity;
    }

    public List<NotCityBean> getNotOpenCity() {
        return notOpenCity;
    }

    /**
     * An open city; select marks the current one.
     */
    public static class CityBean implements Serializable {
        private String id;
        private String name;
        private String img;
        private String spell;
        /**
         * The only selection state, and nothing here clears it on other cities. A caller marking a
         * new current city must unset the previous one to keep a single city selected.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        /**
         * These setters let a caller fill a CityBean itself, not only through deserialization.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public String getSpell() {
            return spell;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * A city not open yet.
     */
    public static class NotCityBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
