/*
 * Times a block by reading a clock before and after invoking it and returning the difference. A
 * null block fails the Kotlin not-null check before any clock is read. An exception thrown by the
 * block propagates, and no time is returned.
 */
package app.timing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * 通用计时工具
 */
public final class TimingKt {
    /**
     * 记录代码块的运行时间, 单位为纳秒.
     *
     * @param block 要执行的代码块
     * @return 运行时间, 单位为纳秒
     */
    public static final long measureNanoTime(@NotNull Function0<Unit> block){
        Intrinsics.checkNotNullParameter(block, "block");
        // nanoTime has no fixed origin, so only the difference of two readings is meaningful; it
        // does not follow wall-clock adjustments.
        final long begin = System.nanoTime();
        block.invoke();
        return System.nanoTime() - begin;
    }

    /**
     * 记录代码块的运行时间, 单位为毫秒.
     *
     * @param block 要执行的代码块
     * @return 运行时间, 单位为毫秒
     */
    public static final long measureMillis(@NotNull Function0<Unit> block){
        Intrinsics.checkNotNullParameter(block, "block");
        // currentTimeMillis follows the wall clock, so a clock change while the block runs shifts
        // the measured result.
        final long begin = System.currentTimeMillis();
        block.invoke();
        return System.currentTimeMillis() - begin;
    }
}
