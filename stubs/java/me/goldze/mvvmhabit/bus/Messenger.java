// Stand-in for mvvmhabit's messenger: delivers a message sent under a token to the consumers
// registered for that token and the message's type; a recipient's registrations end on unregister.
package me.goldze.mvvmhabit.bus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingConsumer;

public class Messenger {

    private static final Messenger DEFAULT = new Messenger();

    /**
     * Registrations keep the recipient and its consumer strongly referenced until unregister is
     * called, unlike mvvmhabit's Messenger, which holds them through weak references.
     */
    private final List<Registration> mRegistrations = new ArrayList<>();

    public static Messenger getDefault() {
        return DEFAULT;
    }

    public synchronized <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> consumer) {
        mRegistrations.add(new Registration(recipient, token, tClass, consumer));
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, Object token) {
        List<Registration> targets = new ArrayList<>();
        synchronized (this) {
            for (Registration r : mRegistrations) {
                if (r.token.equals(token) && r.tClass.isInstance(message)) {
                    targets.add(r);
                }
            }
        }
        for (Registration r : targets) {
            ((BindingConsumer<Object>) r.consumer).call(message);
        }
    }

    public synchronized void unregister(Object recipient) {
        Iterator<Registration> it = mRegistrations.iterator();
        while (it.hasNext()) {
            if (it.next().recipient == recipient) {
                it.remove();
            }
        }
    }

    private static class Registration {
        final Object recipient;
        final Object token;
        final Class<?> tClass;
        final BindingConsumer<?> consumer;

        Registration(Object recipient, Object token, Class<?> tClass, BindingConsumer<?> consumer) {
            this.recipient = recipient;
            this.token = token;
            this.tClass = tClass;
            this.consumer = consumer;
        }
    }
}
