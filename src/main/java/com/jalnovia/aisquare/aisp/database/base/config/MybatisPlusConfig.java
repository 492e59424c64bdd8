/*
 * Registers two paging plugins: MyBatis-Plus pagination for IPage queries, and PageHelper for
 * queries paged through startPage. It also adds a SQL injector that gives every mapper an
 * insertBatchSomeColumn statement. Both paging plugins are set up for the MySQL family of
 * databases: MARIADB as the MyBatis-Plus type and mysql as the PageHelper dialect.
 */
package com.jalnovia.aisquare.aisp.database.base.config;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.extension.injector.methods.InsertBatchSomeColumn;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import com.github.pagehelper.PageInterceptor;
import java.util.List;
import java.util.Properties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis-Plus配置：分页插件与批量插入方法注入
 */
@Configuration
public class MybatisPlusConfig {

    /**
     * 分页插件，供 selectPage / IService.page 使用
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The database type decides the LIMIT syntax the plugin appends to paged queries and how
        // it writes the count query.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MARIADB));
        return interceptor;
    }

    /**
     * PageHelper分页插件，供 PageUtils.startPage() 使用
     */
    @Bean
    public PageInterceptor pageInterceptor() {
        PageInterceptor pageInterceptor = new PageInterceptor();
        Properties properties = new Properties();
        properties.setProperty("helperDialect", "mysql");
        // Lets a mapper method take paging values such as pageNum and pageSize among its own
        // arguments and be paged by them.
        properties.setProperty("supportMethodsArguments", "true");
        pageInterceptor.setProperties(properties);
        return pageInterceptor;
    }

    /**
     * 在默认方法之外注入 insertBatchSomeColumn，供 BatchInsertMapper 使用
     */
    @Bean
    public BatchInsertSqlInjector batchInsertSqlInjector() {
        return new BatchInsertSqlInjector();
    }

    /**
     * Extends the default injector, so every mapper keeps the standard BaseMapper methods. Only a
     * mapper whose interface declares insertBatchSomeColumn, as BatchInsertMapper does, can call
     * the extra statement.
     */
    public static class BatchInsertSqlInjector extends DefaultSqlInjector {

        @Override
        public List<AbstractMethod> getMethodList(Class<?> mapperClass, TableInfo tableInfo) {
            List<AbstractMethod> methodList = super.getMethodList(mapperClass, tableInfo);
            // Fields filled only on update are left out of the insert column list.
            methodList.add(new InsertBatchSomeColumn(field -> field.getFieldFill() != FieldFill.UPDATE));
            return methodList;
        }
    }
}
