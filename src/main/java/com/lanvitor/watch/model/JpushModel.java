/*
 * Push message payload whose fields are all strings preset to empty text, so none of them reads as
 * null.
 */
package com.lanvitor.watch.model;

public class JpushModel {

    public String DataType="";
    public String T="";
    public String DeviceID="";
    public String IMEI="";
    public String Voice="";
    public String FileId="";
    public String Ex="";


}
