/*
 * Describes one stored audio resource by GUID, file name, path, extension, type, size and a time
 * value; each method only stores or returns its own field.
 */
package com.prirorix.model;

import java.io.Serializable;

public class VoiceAddress implements Serializable {

    private String ResourceGUID;
    private String FileName;
    private String FilePath;
    private int ResourceType;
    private String Ext;
    /**
     * A long rather than an int, so values above 2,147,483,647, the int maximum, fit without
     * overflow.
     */
    private long ContentLength;
    private int Time;

    public String getResourceGUID() {
        return ResourceGUID;
    }

    /**
     * The lowercase parameters in these setters do not shadow the fields, so assigning by the bare
     * field name reaches the field without this.
     */
    public void setResourceGUID(String resourceGUID) {

        ResourceGUID = resourceGUID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {

        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public long getContentLength() {
        return ContentLength;
    }

    public void setContentLength(long contentLength) {
        ContentLength = contentLength;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }
}
