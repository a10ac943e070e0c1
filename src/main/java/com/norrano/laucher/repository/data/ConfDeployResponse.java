/*
 * Data holder for a response made of a code, a msg and a nested DataBean. DataBean carries
 * conference details plus an optional entry prompt with buttons. No serialization annotations are
 * present, so a mapper that binds by field name relies on the exact spellings, such as conf_id and
 * entery_data. Renaming a field changes what it maps to.
 */
package com.norrano.laucher.repository.data;

import java.util.List;

public class ConfDeployResponse {

    /**
     * code is a primitive int, so a response built without setting it reads 0, and a missing code
     * cannot be told apart from 0.
     */
    private int code;
    private String msg;
    /**
     * data stays null until set, so getData() must be null-checked before any conference field is
     * read.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat set of conference attributes plus a nested entry prompt. Each getter and setter only
     * reads or replaces its field, with no validation or conversion.
     */
    public static class DataBean {

        /**
         * conf_id, entery_msg, entery_data and entery_txt use snake_case while the other fields
         * use camelCase. A mapper binding by field name needs these spellings exactly as written.
         */
        private String conf_id;
        /**
         * startTime and stopTime are kept as strings, so any parsing or comparison of times is
         * left to the caller.
         */
        private String startTime;
        private String stopTime;
        private String address;
        private String name;
        private String confMode;
        private String userId;
        /**
         * The int fields from mainAudio through needmainPassword are primitives that start at 0,
         * so a value that was never set reads the same as an explicit 0.
         */
        private int mainAudio;
        private int mainVideo;
        private int participantAudio;
        private int participantVideo;
        private int isCreateUser;
        private int lock;
        private String entery_msg;
        /**
         * entery_data holds the structured prompt, kept apart from the plain strings entery_msg
         * and entery_txt. Like every object field here, it is null until set, not an empty object.
         */
        private EnteryDataBean entery_data;
        private int neednormalPassword;
        private int needmainPassword;
        private String webUrl;
        private String entery_txt;

        public String getEntery_txt() {
            return entery_txt;
        }

        public void setEntery_txt(String entery_txt) {
            this.entery_txt = entery_txt;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public int getNeednormalPassword() {
            return neednormalPassword;
        }

        public void setNeednormalPassword(int neednormalPassword) {
            this.neednormalPassword = neednormalPassword;
        }

        public int getNeedmainPassword() {
            return needmainPassword;
        }

        public void setNeedmainPassword(int needmainPassword) {
            this.needmainPassword = needmainPassword;
        }

        public int getIsCreateUser() {
            return isCreateUser;
        }

        public void setIsCreateUser(int isCreateUser) {
            this.isCreateUser = isCreateUser;
        }

        public int getMainAudio() {
            return mainAudio;
        }

        public void setMainAudio(int mainAudio) {
            this.mainAudio = mainAudio;
        }

        public int getMainVideo() {
            return mainVideo;
        }

        public void setMainVideo(int mainVideo) {
            this.mainVideo = mainVideo;
        }

        public int getParticipantVideo() {
            return participantVideo;
        }

        public void setParticipantVideo(int participantVideo) {
            this.participantVideo = participantVideo;
        }

        public int getParticipantAudio() {
            return participantAudio;
        }

        public void setParticipantAudio(int participantAudio) {
            this.participantAudio = participantAudio;
        }


        /**
         * The identifier is a String, returned exactly as stored, and null means it was never set.
         */
        public String getConf_id() {
            return conf_id;
        }

        public void setConf_id(String conf_id) {
            this.conf_id = conf_id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getConfMode() {
            return confMode;
        }

        public void setConfMode(String confMode) {
            this.confMode = confMode;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


        public int getLock() {
            return lock;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public String getEntery_msg() {
            return entery_msg;
        }

        public void setEntery_msg(String entery_msg) {
            this.entery_msg = entery_msg;
        }

        public EnteryDataBean getEntery_data() {
            return entery_data;
        }

        public void setEntery_data(EnteryDataBean entery_data) {
            this.entery_data = entery_data;
        }

        /**
         * Prompt made of a title, a text, a type string, an illustration string and a list of
         * buttons. None of these values is checked or restricted here.
         */
        public static class EnteryDataBean {

            private String prompt_title;
            private String illustration;
            private String prompt_text;
            private String prompt_type;
            /**
             * Null until set, not an empty list. Callers must null-check it before iterating.
             */
            private List<ButtonsBean> buttons;

            public String getPrompt_title() {
                return prompt_title;
            }

            public void setPrompt_title(String prompt_title) {
                this.prompt_title = prompt_title;
            }

            public String getPrompt_text() {
                return prompt_text;
            }

            public void setPrompt_text(String prompt_text) {
                this.prompt_text = prompt_text;
            }

            public String getPrompt_type() {
                return prompt_type;
            }

            public void setPrompt_type(String prompt_type) {
                this.prompt_type = prompt_type;
            }

            public String getIllustration() {
                return illustration;
            }

            public void setIllustration(String illustration) {
                this.illustration = illustration;
            }

            public List<ButtonsBean> getButtons() {
                return buttons;
            }

            /**
             * The list reference is stored without copying, so later changes to the caller's list
             * show up through getButtons().
             */
            public void setButtons(List<ButtonsBean> buttons) {
                this.buttons = buttons;
            }

            /**
             * Pairs a button's label with a button_type string. Both are free-form strings, and
             * nothing in this class limits their values.
             */
            public static class ButtonsBean {

                private String button_text;
                private String button_type;

                public String getButton_text() {
                    return button_text;
                }

                public void setButton_text(String button_text) {
                    this.button_text = button_text;
                }

                public String getButton_type() {
                    return button_type;
                }

                public void setButton_type(String button_type) {
                    this.button_type = button_type;
                }
            }
        }
    }
}
