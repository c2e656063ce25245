package com.torrarel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Home page models: explore sections with their articles, and the cities.
 */
public class HomeIndexBean implements Serializable {

    /**
     * One explore section with its articles.
     */
    public static class Explore implements Serializable {
        private String id;
        /**
         * type is a free string; code that branches on it must handle values it does not know.
         */
        private String type;
        /**
         * article is null when the answer lacks it, so check it before iterating.
         */
        private ArrayList<Article> article;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public ArrayList<Article> getArticle() {
            return article;
        }
    }

    /**
     * One article of an explore section.
     */
    public static class Article implements Serializable {
        private String id;
        private String subject;
        private String img;
        /**
         * Article has the same four fields as HomeMoreBean but is a separate type, so converting
         * between them is done by hand.
         */
        private String detailUrl;

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getImg() {
            return img;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }

    /**
     * A city of the city picker.
     */
    public static class Citys implements Serializable {
        private String id;
        /**
         * The name is held in a field called city, not name as in the other city classes.
         */
        private String city;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
