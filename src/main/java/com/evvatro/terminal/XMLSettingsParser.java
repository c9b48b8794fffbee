/*
 * SAX handler that pulls four settings out of an XML document: the text of the wsaddress, tusr,
 * tpw and tremember elements, matched by qualified name ignoring case. startElement switches text
 * collection on, characters appends to a buffer, and endElement stores the trimmed buffer under
 * the matching name and then clears it.
 */
package com.evvatro.terminal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLSettingsParser  extends DefaultHandler {

    boolean currentElement = false;
    String currentValue = "";

    private String _WebServiceAddress = "";
    private String _UserName = "";
    private String _PassWord = "";
    private String _Remember = "";





    public String get_WebServiceAddress() {
        return _WebServiceAddress;
    }

    public String get_UserName() {
        return _UserName;
    }

    public String get_PassWord() {
        return _PassWord;
    }

    /**
     * True only when the stored text is "true" in any case; a missing element leaves "" and yields
     * false.
     */
    public boolean get_Remember() {
        return _Remember.equalsIgnoreCase("true");
    }




    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        currentElement = true;


    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        currentElement = false;
        if (qName.equalsIgnoreCase("wsaddress"))
            _WebServiceAddress = currentValue.trim();
        else if (qName.equalsIgnoreCase("tusr"))
            _UserName = currentValue.trim();
        else if (qName.equalsIgnoreCase("tpw"))
            _PassWord = currentValue.trim();
        else if (qName.equalsIgnoreCase("tremember"))
            _Remember = currentValue.trim();

        currentValue = "";

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Appends rather than assigns because the parser may deliver one element's text across
        // several calls.
        if (currentElement)
            currentValue = currentValue + new String(ch, start, length);



    }
}
