/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.ralvalor.pams.accredit.entity;

public class Entity {
    public static void main(String[] args) {
    }
}
