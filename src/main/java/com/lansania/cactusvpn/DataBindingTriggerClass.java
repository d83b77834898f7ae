package com.lansania.cactusvpn;

/**
 * Ensures Data Binding always has at least one class to work with.
 */
public class DataBindingTriggerClass {
}
