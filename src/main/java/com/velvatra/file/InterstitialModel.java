package com.velvatra.file;

/**
 * One ad of the remote config: the place it belongs to (nameParam), its network type and id, and
 * the place's counter gate (first, next).
 */
public class InterstitialModel {
    private String id;
    private String nameParam;
    private String type;
    private int first;
    private int next;
    private String mediation;

    public void setId(String id) {
        this.id = id;
    }

    public String getNameParam() {
        return nameParam;
    }

    public void setNameParam(String nameParam) {
        this.nameParam = nameParam;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }
}
