/*
 * Command-line runner: it looks up a service interface and a one-argument method by name, parses
 * standard input as that method's request type, calls the matching bean in a freshly started
 * PositionApp context and prints the response as JSON. Business failures are printed as their
 * failure response instead of a stack trace.
 */
package com.ai.bss.position;

import com.ai.abc.api.exception.ComponentBusinessException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例：启动 PositionApp 的上下文，调用命令行指定的服务方法，请求 JSON 从标准输入读取，响应以 JSON 打印。
 * mvn -q test-compile exec:java -Dexec.args="EntityPositionCommand handlePositionChange" < request.json
 */
public class TryJob {

    public static void main(String[] args) throws Throwable {
        Class<?> serviceInterface = Class.forName("com.ai.bss.position.service.api." + args[0]);
        Method method = null;
        // If several one-parameter methods share the name, the last one that getMethods yields
        // wins, and that order is not specified.
        for (Method candidate : serviceInterface.getMethods()) {
            if (candidate.getName().equals(args[1]) && candidate.getParameterCount() == 1) {
                method = candidate;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException("no method " + args[1] + "(request) in " + args[0]);
        }
        // Parsing with the generic parameter type builds CommonRequest's data as its declared type
        // rather than a plain JSON object.
        Object request = JSON.parseObject(new String(System.in.readAllBytes(), StandardCharsets.UTF_8),
                method.getGenericParameterTypes()[0]);
        try (ConfigurableApplicationContext context = SpringApplication.run(PositionApp.class,
                "--spring.main.banner-mode=off", "--logging.level.root=WARN")) {
            Object response;
            try {
                response = method.invoke(context.getBean(serviceInterface), request);
            } catch (InvocationTargetException e) {
                // Business failures are unwrapped and printed as their failure response; any other
                // cause is rethrown so the run ends with that error.
                if (!(e.getCause() instanceof ComponentBusinessException)) {
                    throw e.getCause();
                }
                response = ((ComponentBusinessException) e.getCause()).getResponse();
            }
            // DisableCircularReferenceDetect prints repeated objects in full rather than as
            // fastjson $ref references.
            System.out.println(JSON.toJSONString(response, SerializerFeature.PrettyFormat, SerializerFeature.DisableCircularReferenceDetect));
        }
    }
}
