/*
 * Defines the server targets the app can run against. Each constant overrides three abstract
 * getters and returns fixed base URLs for a general host, an image host and an IM host. Picking
 * one constant therefore sets all three hosts together.
 */
package com.lormerex.hurting.enums;

public enum EnvirEnmum {
    PUBLIC() {
        @Override
        public String getHost() {
            return "http://server.jobapp.example";
        }

        @Override
        public String getImgHost() {
            return "http://static.jobapp.example";
        }

        @Override
        public String getImHost() {
            return "http://user.jobapp.example";
        }
    },
    /**
     * In this constant and the three after it, the general and image hosts share one base URL. The
     * IM host differs from that URL by an added path or a different port.
     */
    LVJING_250() {
        @Override
        public String getHost() {
            return "http://192.168.199.214:8080";
        }

        @Override
        public String getImgHost() {
            return "http://192.168.199.214:8080";
        }

        @Override
        public String getImHost() {
            return "http://192.168.199.214:8080/im";
        }
    },
    DASHEN_130() {
        @Override
        public String getHost() {
            return "http://192.168.199.130:8080";
        }
        @Override
        public String getImgHost() {
            return "http://192.168.199.130:8080";
        }
        @Override
        public String getImHost() {
            return "http://192.168.199.130:8888";
        }
    },
    CESHI_173() {
        @Override
        public String getHost() {
            return "http://192.168.199.173";
        }
        @Override
        public String getImgHost() {
            return "http://192.168.199.173";
        }
        @Override
        public String getImHost() {
            return "http://192.168.199.173:8888";
        }
    },
    LIMING_168() {
        @Override
        public String getHost() {
            return "http://192.168.199.168";
        }
        @Override
        public String getImgHost() {
            return "http://192.168.199.168";
        }
        @Override
        public String getImHost() {
            return "http://192.168.199.168:8888";
        }
    },;
    /**
     * These are abstract, so every constant must override all three getters. A new constant that
     * misses one will not compile.
     */
    public abstract String getHost();

    public abstract String getImgHost();

    public abstract String getImHost();
}
