// Stand-in for the Notation class of the input-mask library (com.redmadrobot.inputmask), which no
// registry here serves: a custom mask character and the characters its slot takes.
package com.redmadrobot.inputmask.model;

public class Notation {

    private final char character;
    private final String characterSet;
    private final boolean isOptional;

    public Notation(char character, String characterSet, boolean isOptional) {
        this.character = character;
        this.characterSet = characterSet;
        this.isOptional = isOptional;
    }

    public char getCharacter() {
        return character;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public boolean isOptional() {
        return isOptional;
    }
}
