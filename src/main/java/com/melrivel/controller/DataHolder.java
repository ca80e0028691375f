package com.melrivel.controller;

import com.melrivel.controller.observer.UpdateReminder;

/**
 * Holds the one UpdateReminder that the reminder screens observe and AlarmReceiver, MainScreen,
 * My_Reminders and ReminderList notify.
 */
public interface DataHolder {

    UpdateReminder updateReminder = new UpdateReminder();
}
