package android.databinding;

/**
 * 数据绑定 1.3.1 运行库不带这个接口, 由应用提供 (数据绑定编译器本应生成它)。
 * 本应用的绑定适配器都是静态方法, 所以组件里没有要取的实例。
 */
public interface DataBindingComponent {
}
