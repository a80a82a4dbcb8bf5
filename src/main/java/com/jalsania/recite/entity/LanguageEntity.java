/*
 * Pairs a language code with its display name; the constructor's first argument becomes code.
 */
package com.jalsania.recite.entity;

public class LanguageEntity {
    public String code;
    public String displayName;

    public LanguageEntity(String languageCode ,String displayName) {
        this.code = languageCode;
        this.displayName = displayName;
    }
}
