package com.velrinix.wrieless.advertisenment.api.service.db.table.base;

import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A bean class's table: its name from @Table (else the class name), the @Id field and the
 * @Property fields of the class and its super classes.
 */
public class TableInfo {
    private static final ConcurrentHashMap<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();

    public final String tableName;
    public final Field id;
    public final List<Field> columns = new ArrayList<>();

    private TableInfo(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        tableName = table != null ? table.name() : clazz.getSimpleName();
        Field key = null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                if (f.isAnnotationPresent(Id.class)) {
                    if (key == null) {
                        f.setAccessible(true);
                        key = f;
                    }
                } else if (f.isAnnotationPresent(Property.class)) {
                    f.setAccessible(true);
                    columns.add(f);
                }
            }
        }
        id = key;
    }

    public static TableInfo get(Class<?> clazz) {
        TableInfo info = INFOS.get(clazz);
        if (info == null) {
            info = new TableInfo(clazz);
            INFOS.put(clazz, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }
}
