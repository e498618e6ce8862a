/*
 * Declares an empty public class with no fields or methods.
 */
package com.obrevia.binmanager;

public class DataBindingTriggerClass {
}
