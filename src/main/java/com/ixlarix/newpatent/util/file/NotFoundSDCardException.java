/*
 * Checked exception that FileManager's path getters throw when external storage is not mounted;
 * the no-argument constructor supplies the message "Not Found SDCard.".
 */
package com.ixlarix.newpatent.util.file;

/**
 * 未找到SD卡异常类
 */
public class NotFoundSDCardException extends Exception {

    private static final long serialVersionUID = -5195871118368396469L;

    public NotFoundSDCardException() {
        super("Not Found SDCard.");
    }

    public NotFoundSDCardException(String detailMessage) {
        super(detailMessage);
    }

    public NotFoundSDCardException(String detailMessage, Exception e) {
        super(detailMessage, e);
    }

}
