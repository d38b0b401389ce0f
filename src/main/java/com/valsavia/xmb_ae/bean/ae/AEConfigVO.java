/*
 * Holds the parsed AE configuration that the class note says is produced from JSON: a set of
 * top-level values, plus lists of assets, markers and layers and a font block. Each value is a
 * public field with a matching getter and setter, so code can read it either way. Nothing here
 * checks or derives values. The nested Fonts, FList and Assets types are static, so they can be
 * built without an enclosing AEConfigVO. Every type here is Serializable, and @Keep stops these
 * members from being removed when the code is minified.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * AE的用json生成的配置文件
 */
@Keep
public class AEConfigVO implements Serializable {

    /**
     * Until set, the int fields hold 0, the doubles 0.0 and the strings null, so reading back a
     * zero does not show whether a value was ever assigned.
     */
    public String v;
    public double fr;
    public int ip;
    public double op;
    public int w;
    public int h;
    public String nm;
    public int ddd;
    /**
     * The lists and fonts start as null, not empty, so callers that iterate assets, markers or
     * layers must check for null first.
     */
    public List<Assets> assets;
    public Fonts fonts;
    public List<String> markers;
    /**
     * Layers is the separate class of that name in this package, and its content string sits
     * several inner objects deep (see Layers).
     */
    public List<Layers> layers;

    /**
     * The accessors that follow each return the field itself, so a returned list is the live list
     * and changes made through it show up in this object.
     */
    public List<Assets> getAssets() {
        return assets;
    }

    public int getDdd() {
        return ddd;
    }

    public Fonts getFonts() {
        return fonts;
    }

    public double getFr() {
        return fr;
    }

    public int getH() {
        return h;
    }

    public int getIp() {
        return ip;
    }

    public List<Layers> getLayers() {
        return layers;
    }

    public List<String> getMarkers() {
        return markers;
    }

    public String getNm() {
        return nm;
    }

    public double getOp() {
        return op;
    }

    public String getV() {
        return v;
    }

    public int getW() {
        return w;
    }

    /**
     * The setters store the reference as given, with no copy or null check, so a list passed in
     * stays shared with the caller.
     */
    public void setAssets(List<Assets> assets) {
        this.assets = assets;
    }

    public void setDdd(int ddd) {
        this.ddd = ddd;
    }

    public void setFonts(Fonts fonts) {
        this.fonts = fonts;
    }

    public void setFr(double fr) {
        this.fr = fr;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public void setLayers(List<Layers> layers) {
        this.layers = layers;
    }

    public void setMarkers(List<String> markers) {
        this.markers = markers;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public void setOp(double op) {
        this.op = op;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setW(int w) {
        this.w = w;
    }

    /**
     * Builds a debug string of every field except layers; assets and fonts print through their own
     * toString, and a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "AEConfigVO{" +
                "v='" + v + '\'' +
                ", fr=" + fr +
                ", ip=" + ip +
                ", op=" + op +
                ", w=" + w +
                ", h=" + h +
                ", nm='" + nm + '\'' +
                ", ddd=" + ddd +
                ", assets=" + assets +
                ", fonts=" + fonts +
                ", markers=" + markers +
                '}';
    }

    /**
     * Wraps the font list; it is static and Serializable like the outer class, and list stays null
     * until set.
     */
    @Keep
    public static class Fonts implements Serializable {
        public List<FList> list;

        public List<FList> getList() {
            return list;
        }

        public void setList(List<FList> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "Fonts{" +
                    "list=" + list +
                    '}';
        }

        /**
         * Holds one font entry, with origin as the only int, ascent as the only double and the
         * rest as strings that default to null. The accessor names capitalise the f prefix, so
         * fPath pairs with getFPath and setFPath.
         */
        @Keep
        public static class FList implements Serializable {

            public int origin;
            public String fPath;
            public String fClass;
            public String fFamily;
            public String fWeight;
            public String fStyle;
            public String fName;
            public double ascent;

            public double getAscent() {
                return ascent;
            }

            public String getFClass() {
                return fClass;
            }

            public String getFFamily() {
                return fFamily;
            }

            public String getFName() {
                return fName;
            }

            public String getFPath() {
                return fPath;
            }

            public String getFStyle() {
                return fStyle;
            }

            public String getFWeight() {
                return fWeight;
            }

            public int getOrigin() {
                return origin;
            }

            public void setAscent(double ascent) {
                this.ascent = ascent;
            }

            public void setFClass(String fClass) {
                this.fClass = fClass;
            }

            public void setFFamily(String fFamily) {
                this.fFamily = fFamily;
            }

            public void setFName(String fName) {
                this.fName = fName;
            }

            public void setFPath(String fPath) {
                this.fPath = fPath;
            }

            public void setFStyle(String fStyle) {
                this.fStyle = fStyle;
            }

            public void setFWeight(String fWeight) {
                this.fWeight = fWeight;
            }

            public void setOrigin(int origin) {
                this.origin = origin;
            }

            /**
             * Wraps every string field in single quotes, so a null field prints as 'null' and an
             * empty one as ''.
             */
            @Override
            public String toString() {
                return "FList{" +
                        "origin=" + origin +
                        ", fPath='" + fPath + '\'' +
                        ", fClass='" + fClass + '\'' +
                        ", fFamily='" + fFamily + '\'' +
                        ", fWeight='" + fWeight + '\'' +
                        ", fStyle='" + fStyle + '\'' +
                        ", fName='" + fName + '\'' +
                        ", ascent=" + ascent +
                        '}';
            }
        }
    }

    /**
     * Holds one entry of the assets list. Its x_ prefixed fields keep the underscore in their
     * accessor names too, as in getX_sec and setX_sec.
     */
    @Keep
    public static class Assets implements Serializable {

        public String id;
        public int w;
        public int h;
        public String u;
        public String p;
        public String x_type;
        public int x_sec;
        public int x_length;
        public String x_des;


        public int getH() {
            return h;
        }

        public String getId() {
            return id;
        }

        public String getP() {
            return p;
        }

        public String getU() {
            return u;
        }

        public int getW() {
            return w;
        }

        public String getX_des() {
            return x_des;
        }

        public int getX_length() {
            return x_length;
        }

        public int getX_sec() {
            return x_sec;
        }

        public String getX_type() {
            return x_type;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setU(String u) {
            this.u = u;
        }

        public void setW(int w) {
            this.w = w;
        }

        public void setX_des(String x_des) {
            this.x_des = x_des;
        }

        public void setX_length(int x_length) {
            this.x_length = x_length;
        }

        public void setX_sec(int x_sec) {
            this.x_sec = x_sec;
        }

        public void setX_type(String x_type) {
            this.x_type = x_type;
        }

        /**
         * Prints the fields in declaration order, with the strings in single quotes and the ints
         * bare.
         */
        @Override
        public String toString() {
            return "Assets{" +
                    "id='" + id + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    ", u='" + u + '\'' +
                    ", p='" + p + '\'' +
                    ", x_type='" + x_type + '\'' +
                    ", x_sec=" + x_sec +
                    ", x_length=" + x_length +
                    ", x_des='" + x_des + '\'' +
                    '}';
        }
    }

}
