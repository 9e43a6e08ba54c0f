/*
 * Only two constants exist, so no other country can be represented.
 */
package com.obvono.tutoringtools.util;

/**
 * The countries an address can be in; the name is the ISO code.
 */
public enum Country {
    US,
    CA
}
