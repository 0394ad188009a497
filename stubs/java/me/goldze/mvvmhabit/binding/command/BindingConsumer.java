// Stand-in for mvvmhabit's command consumer: what a BindingCommand runs with a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {

    void call(T t);
}
