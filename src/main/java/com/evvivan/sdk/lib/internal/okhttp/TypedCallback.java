/*
 * Base callback that records, at construction, the concrete type a subclass supplies for T and
 * exposes it through getType for whoever delivers the result to onData. Progress reports are
 * ignored unless a subclass overrides onProgress.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T> implements ProgressCallback {

    Type type;

    public TypedCallback() {
        // 获取基类的 Type，即 TypedCallback<T>
        Type superclass = getClass().getGenericSuperclass();
        // Only a class that extends TypedCallback directly with a type argument gets past this
        // check. A raw anonymous subclass sees a plain Class here and throws, and so does a class
        // that extends another subclass.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;
        // 获取泛型的实际类型参数数组
        Type[] actualTypeArguments = parameterized.getActualTypeArguments();

        // 取第一个类型参数，即 T 的具体类型
        type = $Gson$Types.canonicalize(actualTypeArguments[0]);
    }

    /**
     * 返回子类声明的泛型 T 的类型
     *
     * @return T 的类型
     */
    public final Type getType() {
        return type;
    }

    @Override
    public void onProgress(long current, long total) {

    }

    public abstract void onData(int code, T data);

}
