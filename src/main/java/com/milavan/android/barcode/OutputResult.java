/*
 * Data classes that fastjson fills from the JSON returned by NativeDecoder.process, matching
 * fields to JSON keys by name. CNDecoderClient reads only output, result.items and each item's
 * text, scores and bbox. Detail, Content and Extend have no fields, so whatever those keys contain
 * is not kept.
 */
package com.milavan.android.barcode;

import java.util.List;

class OutputResult {
    public Integer code;
    public String messsage;

    public List<Output> output;

    public static class Output {
        public Result result;
        public Extend extend;

        public static class Result {
            public List<Items> items;
            public Detail detail;
            public Content content;

            public static class Detail {
            }

            public static class Content {
            }

            public static class Items {
                public String text;
                public float clarity_score;
                public float confidence;
                public List<Bbox> bbox;

                public static class Bbox {
                    public Integer x;
                    public Integer y;
                }
            }
        }


        public static class Extend {
        }
    }
}
