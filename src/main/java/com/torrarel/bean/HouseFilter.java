/*
 * Lists the filter options of the house list, one list per dimension. Each nested entry pairs an
 * id with a label, except PriceBean, which holds int bounds that callers can change. All nested
 * classes are Serializable, so the whole filter can be passed between screens.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter options of the house list: districts, subways, prices, rent types, rent times and tags.
 */
public class HouseFilter implements Serializable {
    /**
     * This is the nested HouseFilter.DistrictBean, with only an id and a name. It is not
     * com.torrarel.bean.DistrictBean, which has a centre and a radius. Code that uses both must
     * qualify one of them.
     */
    private List<DistrictBean> district;
    private List<SubwayBean> subway;
    private List<PriceBean> price;
    private List<TypeBean> type;
    private List<TimeBean> time;
    private List<tagBean> tag;

    public List<DistrictBean> getDistrict() {
        return district;
    }

    public List<SubwayBean> getSubway() {
        return subway;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public List<tagBean> getTag() {
        return tag;
    }

    /**
     * A district.
     */
    public static class DistrictBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A subway line.
     */
    public static class SubwayBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A price range; a range the user types in has no id.
     */
    public static class PriceBean implements Serializable {
        private String id;
        /**
         * Nothing here checks that minPrice is at most maxPrice. A range typed in as 3000 to 1000
         * is kept exactly as given.
         */
        private int minPrice;
        private int maxPrice;

        /**
         * Returns null for a range the user typed in, so callers must not rely on the id alone to
         * identify a price choice.
         */
        public String getId() {
            return id;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        /**
         * Holds the id and both bounds; callers match selected ranges by searching this text.
         */
        @Override
        public String toString() {
            // For id "2", min 1000 and max 3000, this returns PriceBean{id='2', minPrice=1000,
            // maxPrice=3000}. A typed range with no id shows id='null'. Changing the format breaks
            // callers that match ranges by searching this text.
            return "PriceBean{" +
                    "id='" + id + '\'' +
                    ", minPrice=" + minPrice +
                    ", maxPrice=" + maxPrice +
                    '}';
        }
    }

    /**
     * A rent type.
     */
    public static class TypeBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A rent time.
     */
    public static class TimeBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A house tag.
     */
    public static class tagBean implements Serializable {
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
