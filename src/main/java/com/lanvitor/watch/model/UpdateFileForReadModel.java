/*
 * Request carrying a file id and a token, with Token empty by default.
 */
package com.lanvitor.watch.model;

public class UpdateFileForReadModel {

    public String Token = "";
    public int FileId;
}
