package genapp01;

import java.awt.Frame;

/*
 * Okno slownika gmin: kody i nazwy z arkusza GMINY_Z06
 */
public class DisplayGminyDictionary extends DisplayPKDDictionary {

    public DisplayGminyDictionary(Frame parent) {
        super(parent, "GMINY_Z06");
    }
}
