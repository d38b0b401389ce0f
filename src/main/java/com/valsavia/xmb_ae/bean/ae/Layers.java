/*
 * Holds the part of an AE layer that leads to a content string. Layers.t leads to MyT.d, whose
 * list k holds MyK entries, each with an MyS whose t is the content. Only that path has getters
 * and setters, while MyM, MyP, Ks and their nested types are bare public fields. All nested
 * classes are non-static inner classes, so each instance is tied to an enclosing instance and must
 * be created through one, as in layers.new MyT().
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Keep
public class Layers implements Serializable {
    public MyT t;

    public MyT getT() {
        return t;
    }

    public void setT(MyT t) {
        this.t = t;
    }

    /**
     * MyT is an inner class and Serializable, so serializing it also writes the enclosing Layers
     * instance. MyD and MyK below do the same with their outer objects.
     */
    public class MyT implements Serializable {

        public MyD d;

        public MyD getD() {
            return d;
        }

        public void setD(MyD d) {
            this.d = d;
        }

        /**
         * MyM nests MyA, which has the same a, ix and k shape as Ks.MyO1 and Ks.MyO below.
         */
        public class MyM{
            public MyA a;
            public int g;

            public class MyA{
                public int a;
                public int ix;
                public int[] k;
            }
        }

        public class MyP{
        }

        public class MyD implements Serializable {
            /**
             * k stays null until set, so code walking to the content must check d, k and each
             * entry's s for null along the way.
             */
            public List<MyK> k;

            public List<MyK> getK() {
                return k;
            }

            public void setK(List<MyK> k) {
                this.k = k;
            }

            public class MyK implements Serializable {
                public MyS s;
                public int t;

                public MyS getS() {
                    return s;
                }

                public void setS(MyS s) {
                    this.s = s;
                }

                /**
                 * When never assigned, the numeric and flag fields default to 0 or false and the
                 * arrays to null; only t has accessors.
                 */
                public class MyS implements Serializable {
                    public int s;
                    public String f;
                    // 内容
                    public String t;
                    public int j;
                    public int tr;
                    public float lh;
                    public int ls;
                    public float[] fc;
                    public int[] sc;
                    public int sw;
                    public boolean of;

                    public String getT() {
                        return t;
                    }

                    public void setT(String t) {
                        this.t = t;
                    }

                    /**
                     * Uses Arrays.toString for fc and sc so their elements print, and a null array
                     * prints as null.
                     */
                    @Override
                    public String toString() {
                        return "MyS{" +
                                "s=" + s +
                                ", f='" + f + '\'' +
                                ", t='" + t + '\'' +
                                ", j=" + j +
                                ", tr=" + tr +
                                ", lh=" + lh +
                                ", ls=" + ls +
                                ", fc=" + Arrays.toString(fc) +
                                ", sc=" + Arrays.toString(sc) +
                                ", sw=" + sw +
                                ", of=" + of +
                                '}';
                    }
                }
            }
        }
    }

    /**
     * Ks groups five fields of two types, MyO1 and MyO. The two declare the same three fields but
     * are distinct classes, so one cannot be assigned where the other is expected.
     */
    public class Ks{
        public MyO1 a;
        public MyO o;
        public MyO1 p;
        public MyO r;
        public MyO1 s;

        public class MyO1{
            public int a;
            public int ix;
            public int[] k;
        }
        public class MyO{
            public int a;
            public int ix;
            public int[] k;
        }
    }
}
