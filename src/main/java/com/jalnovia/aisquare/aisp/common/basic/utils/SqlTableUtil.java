/*
 * Uses JSqlParser to pull table names out of SQL text, and MyBatis types to rebuild a
 * MappedStatement around changed SQL. Parse failures are logged rather than thrown: getMainTable
 * then returns null and getTableNames returns the names collected so far. getTableNames walks
 * select bodies recursively through union branches and WITH items, collecting plain tables from
 * FROM and JOIN clauses. newMappedStatement wraps the modified SQL in a new BoundSql and copies
 * the original additional parameters onto it by reflection. It then hands the result to
 * copyMappedStatement, which clones the statement's settings with a SqlSource that always yields
 * that BoundSql.
 */
package com.jalnovia.aisquare.aisp.common.basic.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.statement.select.SelectBody;
import net.sf.jsqlparser.statement.select.SetOperationList;
import net.sf.jsqlparser.statement.select.WithItem;
import net.sf.jsqlparser.statement.update.Update;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlTableUtil {

    private static final Logger log = LoggerFactory.getLogger(SqlTableUtil.class);

    /**
     * @Description: 获取主表名称
     * @Param: [sql]
     * @return: java.lang.String
     */
    public static String getMainTable(String sql) {
        try {
            Statement statement = CCJSqlParserUtil.parse(sql);

            if (statement instanceof Select) {
                Select select = (Select) statement;
                // A set operation such as UNION, or a subquery in FROM, makes these casts throw;
                // the catch below then returns null.
                PlainSelect plainSelect = (PlainSelect) select.getSelectBody();
                Table mainTable = (Table) plainSelect.getFromItem();
                // For example "SELECT * FROM sys_user u" gives "sys_user AS u"; UPDATE, INSERT and
                // DELETE return the name without an alias.
                return mainTable.getFullyQualifiedName() + (mainTable.getAlias() != null ? " AS " + mainTable.getAlias().getName() : "");
            } else if (statement instanceof Update) {
                Update update = (Update) statement;
                Table mainTable = update.getTable();
                return mainTable.getFullyQualifiedName();
            } else if (statement instanceof Insert) {
                Insert insert = (Insert) statement;
                Table mainTable = insert.getTable();
                return mainTable.getFullyQualifiedName();
            } else if (statement instanceof Delete) {
                Delete delete = (Delete) statement;
                Table mainTable = delete.getTable();
                return mainTable.getFullyQualifiedName();
            } else {
                // Statements other than SELECT, UPDATE, INSERT and DELETE, such as DDL, have no
                // main table here.
                return null;
            }
        } catch (Exception e) {
            // Parse failures are logged and end in the null returned below.
            log.error("解析主表错误,{}", e.getMessage(), e);
        }
        return null;
    }


    /**
     * @Description: 获取SQL存在的表
     * @Param: [sql]
     * @return: java.util.List<java.lang.String>
     */
    public static List<String> getTableNames(String sql) {
        // 用于存储表名的列表
        List<String> tableNames = new ArrayList<>();
        try {
            // 解析SQL语句
            Statement statement = CCJSqlParserUtil.parse(sql);

            // Names come in order of discovery: the main body first, then each WITH item.
            // Duplicates are kept, so "SELECT * FROM a JOIN a b ON ..." gives [a, a].
            if (statement instanceof Select) {
                Select select = (Select) statement;
                SelectBody selectBody = select.getSelectBody();
                processSelectBody(selectBody, tableNames);
                if (select.getWithItemsList() != null) {
                    for (WithItem withItem : select.getWithItemsList()) {
                        // WithItem is passed as a SelectBody and handled by its own branch in
                        // processSelectBody.
                        processSelectBody(withItem, tableNames);
                    }
                }
            } else if (statement instanceof Update) {
                Update update = (Update) statement;
                Table mainTable = update.getTable();
                // For UPDATE, INSERT and DELETE only the target table is recorded.
                tableNames.add(mainTable.getFullyQualifiedName());
            } else if (statement instanceof Insert) {
                Insert insert = (Insert) statement;
                Table mainTable = insert.getTable();
                tableNames.add(mainTable.getFullyQualifiedName());
            } else if (statement instanceof Delete) {
                Delete delete = (Delete) statement;
                Table mainTable = delete.getTable();
                tableNames.add(mainTable.getFullyQualifiedName());
            }
        } catch (Exception e) {
            // The list is never null; after a failure it holds whatever was added before the
            // exception.
            log.error("解析存在的表错误,{}", e.getMessage(), e);
        }

        return tableNames;
    }

    /**
     * Appends to the caller's list instead of returning one, so the recursive calls all share a
     * single result list.
     */
    private static void processSelectBody(SelectBody selectBody, List<String> tables) {
        if (selectBody instanceof PlainSelect) {
            PlainSelect plainSelect = (PlainSelect) selectBody;

            // 处理主表
            if (plainSelect.getFromItem() instanceof Table) {
                // A subquery in FROM is not a Table and is skipped, so tables inside it are not
                // collected.
                Table mainTable = (Table) plainSelect.getFromItem();
                tables.add(mainTable.getFullyQualifiedName());
            }
            // 处理JOIN中的表
            if (plainSelect.getJoins() != null) {
                for (Join join : plainSelect.getJoins()) {
                    if (join.getRightItem() instanceof Table) {
                        Table joinTable = (Table) join.getRightItem();
                        tables.add(joinTable.getFullyQualifiedName());
                    }
                }
            }
        } else if (selectBody instanceof SetOperationList) {
            SetOperationList setOperationList = (SetOperationList) selectBody;
            // Each branch is processed in order, for example "SELECT x FROM a UNION SELECT x FROM
            // b" gives [a, b].
            for (SelectBody subSelectBody : setOperationList.getSelects()) {
                processSelectBody(subSelectBody, tables);
            }
        } else if (selectBody instanceof WithItem) {
            WithItem withItem = (WithItem) selectBody;
            // Recurses into the body of the WITH item's subquery.
            processSelectBody(withItem.getSubSelect().getSelectBody(), tables);
        }
    }


    /**
     * The new SqlSource ignores its parameter object and always returns the given boundSql, so the
     * copy runs that exact SQL. Key properties, key columns and result sets are joined with commas
     * because the builder takes comma-separated strings; null arrays become empty strings.
     */
    public static MappedStatement copyMappedStatement(MappedStatement mappedStatement, BoundSql boundSql) {
        return new MappedStatement.Builder(mappedStatement.getConfiguration(), mappedStatement.getId(),
                parameterObject -> boundSql, mappedStatement.getSqlCommandType())
                .resource(mappedStatement.getResource())
                .fetchSize(mappedStatement.getFetchSize())
                .timeout(mappedStatement.getTimeout())
                .statementType(mappedStatement.getStatementType())
                .keyGenerator(mappedStatement.getKeyGenerator())
                .keyProperty(String.join(",", mappedStatement.getKeyProperties() != null ? mappedStatement.getKeyProperties() : new String[0]))
                .keyColumn(String.join(",", mappedStatement.getKeyColumns() != null ? mappedStatement.getKeyColumns() : new String[0]))
                .databaseId(mappedStatement.getDatabaseId())
                .lang(mappedStatement.getLang())
                .resultOrdered(mappedStatement.isResultOrdered())
                .resulSets(String.join(",", mappedStatement.getResulSets() != null ? mappedStatement.getResulSets() : new String[0]))
                .resultMaps(mappedStatement.getResultMaps())
                .resultSetType(mappedStatement.getResultSetType())
                .cache(mappedStatement.getCache())
                .flushCacheRequired(mappedStatement.isFlushCacheRequired())
                .useCache(mappedStatement.isUseCache())
                .build();
    }


    /**
     * @Description: 用修改后的SQL生成新的MappedStatement,并保留additionalParameters
     * @Param: [mappedStatement, boundSql, modifiedSql]
     * @return: org.apache.ibatis.mapping.MappedStatement
     */
    public static MappedStatement newMappedStatement(MappedStatement mappedStatement, BoundSql boundSql, String modifiedSql) {
        try {
            // Only the SQL text changes; the parameter mappings and the parameter object are
            // reused from the original BoundSql.
            BoundSql newBoundSql = new BoundSql(mappedStatement.getConfiguration(), modifiedSql, boundSql.getParameterMappings(), boundSql.getParameterObject());
            // 反射获取 boundSql 中的 additionalParameters
            Field field = boundSql.getClass().getDeclaredField("additionalParameters");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Object> additionalParameters = (Map<String, Object>) field.get(boundSql);
            // 重新赋值
            for (String key : additionalParameters.keySet()) {
                // Without this copy, parameters bound at runtime and stored as additional
                // parameters would be missing when the new SQL is executed.
                newBoundSql.setAdditionalParameter(key, boundSql.getAdditionalParameter(key));
            }
            return copyMappedStatement(mappedStatement, newBoundSql);
        } catch (Exception e) {
            // On any failure, such as the field not being found, the original statement is
            // returned and the modified SQL is not used.
            log.error("反射设置additionalParameters失败,{}", boundSql.getSql(), e);
        }
        return mappedStatement;
    }


}
