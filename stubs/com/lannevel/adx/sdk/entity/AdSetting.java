/* Stand-in for the adx sdk's settings entity (not served): read by Gson from the settings JSON that stands in
   for the adx server's answer. */
package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

public final class AdSetting {
    public Data data;

    public static final class Data {
        // sdk -> app id
        public Map<String, String> apps;
        // origin sdk -> reward backup list
        public Map<String, List<String>> backup;
        public List<String> notSupport;
        public List<As> as;

        // one ad slot
        public static final class As {
            public long id;
            // sdk -> unit id, for draw and splash, and for reward ("rw")
            public Map<String, String> units;
            public Map<String, String> rwUnits;
            // sdk -> slot type (1: express)
            public Map<String, Integer> types;
            // adx's own ad for this slot, if any
            public Adx adx;
            public Wf wf;

            public static final class Adx {
                public String id;
                public String title;
                public double duration;
            }

            public static final class Wf {
                public List<So> so;

                // one waterfall entry
                public static final class So {
                    private String id;
                    private String si;
                    private int pos;
                    private long vt;
                    private String cpm;

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
