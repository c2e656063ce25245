/*
 * Describes an invitation summary made of three nested Serializable parts: a RuleBean with two
 * amounts and two text fields, an AmountBean with a count of invited users and a total amount, and
 * a list of RecordBean entries. Each RecordBean carries the two user ids, a status, two integer
 * amounts, a creation time and an InviteeUserBean with profile details. Every nested class is
 * Serializable, so the whole tree can be serialized together.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

public class MyInvitationInfo implements Serializable{

    private RuleBean rule;
    private AmountBean amount;
    private List<RecordBean> record;

    public RuleBean getRule() {
        return rule;
    }

    public void setRule(RuleBean rule) {
        this.rule = rule;
    }

    public AmountBean getAmount() {
        return amount;
    }

    public void setAmount(AmountBean amount) {
        this.amount = amount;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * Holds inviter_free and invitee_free as doubles next to the header and notice strings;
     * nothing here links the numbers to the text.
     */
    public static class RuleBean implements Serializable{

        private double inviter_free;
        private double invitee_free;
        private String header;
        private String notice;

        public double getInviter_free() {
            return inviter_free;
        }

        public void setInviter_free(double inviter_free) {
            this.inviter_free = inviter_free;
        }

        public double getInvitee_free() {
            return invitee_free;
        }

        public void setInvitee_free(double invitee_free) {
            this.invitee_free = invitee_free;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }

    /**
     * invited_user_count is an int while invited_user_amount is a double, so the total can carry
     * fractions; neither value is computed from the record list, and each is set on its own.
     */
    public static class AmountBean implements Serializable{

        private int invited_user_count;
        private double invited_user_amount;

        public int getInvited_user_count() {
            return invited_user_count;
        }

        public void setInvited_user_count(int invited_user_count) {
            this.invited_user_count = invited_user_count;
        }

        public double getInvited_user_amount() {
            return invited_user_amount;
        }

        public void setInvited_user_amount(double invited_user_amount) {
            this.invited_user_amount = invited_user_amount;
        }
    }

    /**
     * One invitation entry; its invitee_amount and inviter_amount are ints, unlike the double
     * amounts in RuleBean and AmountBean, so they cannot hold fractional values.
     */
    public static class RecordBean implements Serializable{

        private String invitee_user_id;
        private String inviter_user_id;
        private int    status;
        private int    invitee_amount;
        private int    inviter_amount;
        /**
         * Stored as a long with no conversion, so getCreated_at returns whatever unit the value
         * was set in.
         */
        private long   created_at;
        /**
         * Nested profile of the invited user; it is assigned separately from invitee_user_id, so
         * it can be null while the id is set.
         */
        private InviteeUserBean invitee_user;

        public String getInvitee_user_id() {
            return invitee_user_id;
        }

        public void setInvitee_user_id(String invitee_user_id) {
            this.invitee_user_id = invitee_user_id;
        }

        public String getInviter_user_id() {
            return inviter_user_id;
        }

        public void setInviter_user_id(String inviter_user_id) {
            this.inviter_user_id = inviter_user_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getInvitee_amount() {
            return invitee_amount;
        }

        public void setInvitee_amount(int invitee_amount) {
            this.invitee_amount = invitee_amount;
        }

        public int getInviter_amount() {
            return inviter_amount;
        }

        public void setInviter_amount(int inviter_amount) {
            this.inviter_amount = inviter_amount;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public InviteeUserBean getInvitee_user() {
            return invitee_user;
        }

        public void setInvitee_user(InviteeUserBean invitee_user) {
            this.invitee_user = invitee_user;
        }

        /**
         * Profile of the invited user; gender is an int with no mapping defined here and reads as
         * 0 until set, and language_list stays null rather than empty until set.
         */
        public static class InviteeUserBean implements Serializable{

            private String id;
            private String name;
            private String avatar;
            private String occupation;//职称
            private String from_country;
            private int gender;
            private List<String> language_list;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getFrom_country() {
                return from_country;
            }

            public void setFrom_country(String from_country) {
                this.from_country = from_country;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * object.
             */
            public List<String> getLanguage_list() {
                return language_list;
            }

            public void setLanguage_list(List<String> language_list) {
                this.language_list = language_list;
            }
        }
    }
}
