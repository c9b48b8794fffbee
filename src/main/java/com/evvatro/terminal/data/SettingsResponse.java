/*
 * Wraps one GeneralDataSettings object in the Settings field, null until it is assigned.
 */
package com.evvatro.terminal.data;

public class SettingsResponse {

    public GeneralDataSettings Settings;
}
