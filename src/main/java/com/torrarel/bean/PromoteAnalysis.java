/*
 * Gathers the statistics of one promoted house: five top-level int counters, the landlord, the
 * house itself, and visitor counts split by language and by gender. Every part is read-only, and
 * each nested object stays null when the answer leaves it out.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Statistics of a promoted house: views, visitors, chats, collections and the visitors' languages.
 */
public class PromoteAnalysis implements Serializable {
    private int ev;
    private int pv;
    private int uv;
    /**
     * chat and collect count chats and collections; like the other counters, they read 0 when
     * absent.
     */
    private int chat;
    private int collect;
    private User user;
    private House house;
    private Language language;
    private Gender gender;

    public int getEv() {
        return ev;
    }

    public int getPv() {
        return pv;
    }

    public int getUv() {
        return uv;
    }

    public int getChat() {
        return chat;
    }

    public int getCollect() {
        return collect;
    }

    public User getUser() {
        return user;
    }

    public House getHouse() {
        return house;
    }

    public Language getLanguage() {
        return language;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * The landlord.
     */
    public static class User implements Serializable {
        private String name;
        private String avatar;
        /**
         * languageList is a single String, unlike the String lists used for the house's images and
         * tags.
         */
        private String languageList;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLanguageList() {
            return languageList;
        }
    }

    /**
     * The promoted house.
     */
    public static class House implements Serializable {
        /**
         * create is kept as a String, so any date handling is left to the caller.
         */
        private String create;
        private List<String> imgs;
        private List<String> tags;

        public String getCreate() {
            return create;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<String> getTags() {
            return tags;
        }
    }

    /**
     * Visitors counted by language.
     */
    public static class Language implements Serializable {
        private int chinese;
        private int english;
        /**
         * Each breakdown holds three separate counts and no total, so a share must be summed by
         * the caller: 20 chinese out of 20+30+10=60 is about 33 percent.
         */
        private int other;

        public int getChinese() {
            return chinese;
        }

        public int getEnglish() {
            return english;
        }

        public int getOther() {
            return other;
        }
    }

    /**
     * Visitors counted by gender.
     */
    public static class Gender implements Serializable {
        private int man;
        private int woman;
        private int other;

        public int getMan() {
            return man;
        }

        public int getWoman() {
            return woman;
        }

        public int getOther() {
            return other;
        }
    }
}
