// Stand-in for mvvmhabit's binding command: runs its action, or hands a value to its consumer.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {

    private BindingAction mAction;
    private BindingConsumer<T> mConsumer;

    public BindingCommand(BindingAction action) {
        mAction = action;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        mConsumer = consumer;
    }

    public void execute() {
        if (mAction != null) {
            mAction.call();
        }
    }

    public void execute(T parameter) {
        if (mConsumer != null) {
            mConsumer.call(parameter);
        }
    }
}
