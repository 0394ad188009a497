// Stand-in for mvvmhabit's command action: what a BindingCommand runs without a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {

    void call();
}
