/*
 * Tests how NotificationManager queues notifications: add queues one, and send delivers every
 * queued one to each registered visitor in order. With resendable set, sent notifications stay
 * counted until clear, and with it unset, send empties the queue. Each test notification records
 * its text in the Log it is signalled with.
 */
package com.rentalix.util.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class NotificationManagerTest {

    /**
     * The notifications cast their visitor to Log, so only Log visitors can be registered in these
     * tests.
     */
    static class Log implements NotificationVisitor {
        List<String> seen = new ArrayList<>();
    }

    static Notification note(String s) {
        return new Notification() {
            public NotificationAction signal(NotificationVisitor v) {
                ((Log) v).seen.add(s);
                return NotificationActionNone.itself;
            }
        };
    }

    @Test
    void everyVisitorReceivesEveryNotification() {
        NotificationManager mgr = new NotificationManager();
        Log first = new Log(), second = new Log();
        mgr.addNotificationVisitor(first);
        mgr.addNotificationVisitor(second);
        mgr.add(note("a"));
        mgr.add(note("b"));
        // The first send delivers a and b, and the second delivers only c, so a sent notification
        // is not sent again.
        mgr.send();
        mgr.add(note("c"));
        mgr.send();
        assertEquals(List.of("a", "b", "c"), first.seen);
        assertEquals(List.of("a", "b", "c"), second.seen);
    }

    @Test
    void countAndClearOfKeptNotifications() {
        NotificationManager mgr = new NotificationManager();
        Log log = new Log();
        mgr.addNotificationVisitor(log);
        // Resendable keeps notifications in the count after send, until clear removes them.
        mgr.setNotifsResendable(true);
        mgr.add(note("a"));
        mgr.add(note("b"));
        assertEquals(2, mgr.getNotifsCount()); // queued, none sent yet
        mgr.send();
        assertEquals(2, mgr.getNotifsCount()); // kept after sending
        mgr.clear();
        assertEquals(0, mgr.getNotifsCount());
        mgr.add(note("c"));
        mgr.send();
        assertEquals(List.of("a", "b", "c"), log.seen); // what follows a clear is sent
        mgr.setNotifsResendable(false);
        mgr.add(note("d"));
        mgr.send();
        // With resendable off, send leaves no notification queued.
        assertEquals(0, mgr.getNotifsCount());
    }
}
