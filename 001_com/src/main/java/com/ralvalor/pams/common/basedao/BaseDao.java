/*
 * Wraps the Hibernate session bound to the current context and a JdbcTemplate built from the
 * dataSource bean, and uses them for entity saves, HQL and native SQL queries, paging, and
 * procedure calls. Each Hibernate query path first passes the statement through numberParams,
 * which turns every unquoted ? into a numbered parameter, and then binds values in order. Native
 * SQL may also bind its leading values to named parameters. A paged query runs a separate count
 * statement with any trailing order by removed, stores the total in the Page, and then applies the
 * Page offset and size. Non-entity SQL rows are turned into beans by RowToBean, which caches each
 * bean class's writable properties in a shared static map.
 */
package com.ralvalor.pams.common.basedao;

import com.ralvalor.pams.common.util.Page;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.persistence.Entity;
import javax.sql.DataSource;

import org.hibernate.NonUniqueObjectException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.jdbc.core.CallableStatementCallback;
import org.springframework.jdbc.core.CallableStatementCreator;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 公用数据访问：基于Hibernate当前Session的HQL/SQL操作，以及基于数据源的JdbcTemplate操作。
 * 每个方法加入调用者的事务，没有事务时自行开启(定时任务等非事务调用也可使用)。
 * SQL中的“?”按出现顺序依次绑定values；给出nameKeys时，values的前nameKeys.size()个依次绑定命名参数(:name，集合按in列表绑定)，其余绑定“?”。
 */
@Repository
@Transactional
public class BaseDao {

	@Resource(name = "sessionFactory")
	private SessionFactory sessionFactory;

	/**
	 * Built in setDataSource, not injected directly; it is null until the container calls that
	 * setter.
	 */
	private JdbcTemplate jdbcTemplate;

	/** SQL中“?”改成的命名参数名前缀 */
	private static final String SQL_PARAM = "pamsParam";

	/** SQL行转bean时，bean的可写属性(名称去下划线小写 -> 属性名) */
	private static final Map<Class<?>, Map<String, String>> BEAN_PROPS = new ConcurrentHashMap<Class<?>, Map<String, String>>();

	@Resource(name = "dataSource")
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	/** 新增，返回主键 */
	public Serializable create(Object obj) {
		// save assigns the identifier, for example from a uuid generator, and returns it; the
		// INSERT itself may wait until the session flushes.
		return getSession().save(obj);
	}

	/** 修改(Session中已有同主键的对象时合并到该对象) */
	public void update(Object obj) {
		// update attaches obj to the session. If another instance with the same ID is already
		// attached, Hibernate throws NonUniqueObjectException, and merge then copies obj's state
		// onto the attached instance while obj stays detached.
		try {
			getSession().update(obj);
		} catch (NonUniqueObjectException e) {
			getSession().merge(obj);
		}
	}

	public void saveOrUpdate(Object obj) {
		getSession().saveOrUpdate(obj);
	}

	public void delete(Object obj) {
		getSession().delete(obj);
	}

	/** 将Session中的修改立即写入数据库 */
	public void flushSession() {
		getSession().flush();
	}

	/** 按主键取对象，不存在返回null */
	public <T> T getObjectById(Class<T> clazz, Serializable id) {
		// A null id returns null at once, because Session.get rejects a null identifier.
		if (id == null) {
			return null;
		}
		return getSession().get(clazz, id);
	}

	/** HQL查询全部结果 */
	@SuppressWarnings("rawtypes")
	public List getListByHQL(String hql, Object[] values) {
		return hqlQuery(hql, values).list();
	}

	/** HQL分页查询，countHql查出的总数写入page；page为空时不分页 */
	@SuppressWarnings("rawtypes")
	public List getListByHQL(String countHql, String hql, Object[] values, Page page) {
		Query<?> query = hqlQuery(hql, values);
		if (page != null) {
			// The count runs with the same values as the main query, so countHql must use the same
			// ? placeholders in the same order and return exactly one numeric value.
			page.setTotal(((Number) hqlQuery(withoutOrder(countHql), values).uniqueResult()).intValue());
			limit(query, page);
		}
		return query.list();
	}

	/** HQL查询前top条 */
	@SuppressWarnings("rawtypes")
	public List getTopListByHQL(String hql, Object[] values, int top) {
		// Only the row limit is applied here; the query always starts at the first row.
		return hqlQuery(hql, values).setMaxResults(top).list();
	}

	/** HQL查询(使用查询缓存) */
	@SuppressWarnings("rawtypes")
	public List getListByHQLAsCache(String hql, Object[] values) {
		// setCacheable only has an effect when the query cache is enabled in the Hibernate
		// settings; otherwise this runs like getListByHQL.
		return hqlQuery(hql, values).setCacheable(true).list();
	}

	/** HQL查询第一条结果，无结果返回null */
	public Object getObjectByHQL(String hql, Object[] values) {
		// Loads the whole result list and keeps only its first element, so add a condition or an
		// order by when many rows can match.
		return first(hqlQuery(hql, values).list());
	}

	/** HQL查询第一条结果(使用查询缓存) */
	public Object getObjectByHQLAsCache(String hql, Object[] values) {
		return first(hqlQuery(hql, values).setCacheable(true).list());
	}

	/**
	 * SQL查询。clazz为实体类时得到实体；为Map时每行为“列名-值”的Map；为其他类时按列名对应属性(dep_id 对应 depId，不区分大小写)；
	 * 为null时单列结果为值列表，多列为Object[]列表
	 */
	@SuppressWarnings("rawtypes")
	public List getListBySQL(String sql, Object[] values, Class<?> clazz) {
		return getListBySQL(null, sql, values, null, clazz, null);
	}

	@SuppressWarnings("rawtypes")
	public List getListBySQL(String sql, Object[] values, Class<?> clazz, List<String> nameKeys) {
		return getListBySQL(null, sql, values, null, clazz, nameKeys);
	}

	@SuppressWarnings("rawtypes")
	public List getListBySQL(String countSql, String sql, Object[] values, Page page, Class<?> clazz) {
		return getListBySQL(countSql, sql, values, page, clazz, null);
	}

	/** SQL分页查询，countSql查出的总数写入page；page为空时不分页 */
	@SuppressWarnings("rawtypes")
	public List getListBySQL(String countSql, String sql, Object[] values, Page page, Class<?> clazz,
			List<String> nameKeys) {
		NativeQuery<?> query = sqlQuery(sql, values, nameKeys);
		if (clazz != null) {
			// The checks run in this order: Map types first, then @Entity classes mapped through
			// addEntity using the entity's own column mapping, then any other class through
			// RowToBean.
			if (Map.class.isAssignableFrom(clazz)) {
				query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			} else if (clazz.isAnnotationPresent(Entity.class)) {
				query.addEntity(clazz);
			} else {
				query.setResultTransformer(new RowToBean(clazz));
			}
		}
		if (page != null) {
			// The count statement gets the same values and nameKeys as sql, so its named and ?
			// parameters must match those of the main query.
			page.setTotal(((Number) sqlQuery(withoutOrder(countSql), values, nameKeys).uniqueResult()).intValue());
			limit(query, page);
		}
		return query.list();
	}

	/** SQL查询第一行(单列时为值，多列时为Object[])，无结果返回null */
	public Object getObjectBySQL(String sql, Object[] values) {
		return first(sqlQuery(sql, values, null).list());
	}

	/** SQL查询第一行第一列的字符串值(CLOB读为字符串)，无结果返回null */
	public String getSingleValue(String sql) {
		Object value = first(sqlQuery(sql, null, null).list());
		// A multi-column row comes back as Object[], and only its first column is kept; for
		// example, a row ('a', 3) yields "a".
		if (value instanceof Object[]) {
			value = ((Object[]) value)[0];
		}
		value = readClob(value);
		return value == null ? null : value.toString();
	}

	/** 执行SQL增删改，返回影响行数 */
	public int updateBySql(String sql, Object[] values) {
		return updateBySql(sql, values, null);
	}

	public int updateBySql(String sql, Object[] values, List<String> nameKeys) {
		// executeUpdate needs an active transaction, which the class-level @Transactional starts
		// when the caller has none.
		return sqlQuery(sql, values, nameKeys).executeUpdate();
	}

	/** JdbcTemplate查询，每行为“列名-值”的Map(按当前线程的数据源标识选数据源) */
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Map<String, Object>> jdbcTemplateQureyForList(String sql) {
		// SUPPORTS joins a running transaction but never starts one, so without a caller
		// transaction the JdbcTemplate methods run outside any transaction.
		return jdbcTemplate.queryForList(sql);
	}

	/** JdbcTemplate查询单个值 */
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T> T queryForObject(String sql, Class<T> requiredType, Object... args) {
		// queryForObject throws IncorrectResultSizeDataAccessException when the query returns no
		// row or more than one.
		return jdbcTemplate.queryForObject(sql, requiredType, args);
	}

	/** JdbcTemplate执行存储过程调用 */
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T> T jdbcTemplateExcute(CallableStatementCreator csc, CallableStatementCallback<T> action) {
		return jdbcTemplate.execute(csc, action);
	}

	/** 执行存储过程调用语句(如 {call p_xxx()})，返回其结果集的各行(“列名-值”的Map) */
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Map<String, Object>> excuteProcedure(String callSql) {
		return jdbcTemplate.execute(callSql, new CallableStatementCallback<List<Map<String, Object>>>() {
			@Override
			public List<Map<String, Object>> doInCallableStatement(CallableStatement cs) throws SQLException {
				// execute returns true only when the first result is a result set. The loop skips
				// update counts until a result set appears or getUpdateCount returns -1, which
				// means no results remain.
				boolean isResultSet = cs.execute();
				while (!isResultSet && cs.getUpdateCount() != -1) {
					isResultSet = cs.getMoreResults();
				}
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				// Only the first result set is read; if there is none, an empty list is returned
				// rather than null.
				if (isResultSet) {
					try (ResultSet rs = cs.getResultSet()) {
						rows = new RowMapperResultSetExtractor<Map<String, Object>>(new ColumnMapRowMapper()).extractData(rs);
					}
				}
				return rows;
			}
		});
	}

	private Query<?> hqlQuery(String hql, Object[] values) {
		// Each ? becomes ?1, ?2 and so on, which Hibernate treats as ordinal parameters; value i
		// is bound at position i + 1.
		Query<?> query = getSession().createQuery(numberParams(hql, "?"));
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				if (values[i] instanceof String) {
					// 字符串按字符串绑定(数值等类型的属性由数据库转换)，不按属性类型强转
					query.setParameter(i + 1, values[i], StringType.INSTANCE);
				} else {
					query.setParameter(i + 1, values[i]);
				}
			}
		}
		return query;
	}

	private NativeQuery<?> sqlQuery(String sql, Object[] values, List<String> nameKeys) {
		NativeQuery<?> query = getSession().createNativeQuery(numberParams(sql, ":" + SQL_PARAM));
		if (values != null) {
			// Example: with nameKeys ["ids"] and values {list, "x"}, the list binds :ids as an in
			// list and "x" binds pamsParam1, the first ? in the statement.
			int named = nameKeys == null ? 0 : nameKeys.size();
			for (int i = 0; i < values.length; i++) {
				if (i < named) {
					bindNamed(query, nameKeys.get(i), values[i]);
				} else {
					// Positional values are numbered from 1 after the named ones, matching the
					// order in which numberParams numbered the ? marks.
					query.setParameter(SQL_PARAM + (i - named + 1), values[i]);
				}
			}
		}
		return query;
	}

	private static void bindNamed(Query<?> query, String name, Object value) {
		// Collections and arrays are bound as lists, so :name expands to one placeholder per
		// element.
		if (value instanceof Collection) {
			query.setParameterList(name, (Collection<?>) value);
		} else if (value instanceof Object[]) {
			query.setParameterList(name, (Object[]) value);
		} else {
			query.setParameter(name, value);
		}
	}

	/**
	 * 将语句中(引号外)的“?”依次改为 prefix1、prefix2 …：HQL改为序号参数 ?1、?2；
	 * SQL改为命名参数(Hibernate 5 不允许“?”与 :name 混用)
	 */
	static String numberParams(String statement, String prefix) {
		StringBuilder sb = new StringBuilder(statement.length() + 16);
		boolean quoted = false;
		int n = 0;
		for (int i = 0; i < statement.length(); i++) {
			char c = statement.charAt(i);
			// A ? is left alone when it sits inside single quotes or is followed by a digit, so an
			// existing ?1 or a literal '?' survives. Example: "a = ? and b = '?'" with prefix
			// :pamsParam becomes "a = :pamsParam1  and b = '?'".
			if (c == '?' && !quoted && (i + 1 >= statement.length() || !Character.isDigit(statement.charAt(i + 1)))) {
				sb.append(prefix).append(++n).append(' '); // “?and” 之类紧跟的字符不并入参数名
				continue;
			}
			sb.append(c);
			// Each quote flips the quoted state, so a doubled quote inside a literal flips it
			// twice and leaves the literal still quoted.
			if (c == '\'') {
				quoted = !quoted;
			}
		}
		return sb.toString();
	}

	/** 计数语句不需要排序：去掉末尾的 order by(callers 用同一条件拼出计数语句与查询语句) */
	private static String withoutOrder(String count) {
		// Strips a trailing order by only when nothing after it contains a parenthesis or a quote,
		// so an order by inside a subquery stays. Example: "select count(*) from t where a = ?
		// order by b desc" loses " order by b desc".
		return count.replaceFirst("(?is)\\s+order\\s+by\\s+[^()']*$", "");
	}

	private static void limit(Query<?> query, Page page) {
		// A page size of zero or less leaves the query unlimited, and a negative first result is
		// raised to 0.
		if (page.getRp() > 0) {
			query.setFirstResult(Math.max(page.getFirstResult(), 0));
			query.setMaxResults(page.getRp());
		}
	}

	private static Object first(List<?> list) {
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	private static Object readClob(Object value) {
		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			try {
				// Reads the whole CLOB as one string; in JDBC, position 1 is the first character.
				return clob.getSubString(1, (int) clob.length());
			} catch (SQLException e) {
				throw new IllegalStateException("读取CLOB失败", e);
			}
		}
		return value;
	}

	/**
	 * SQL结果行转为bean：列名(别名)去下划线后不区分大小写对应bean属性，值按属性类型转换
	 */
	private static class RowToBean implements ResultTransformer {

		private static final long serialVersionUID = 1L;

		private final Class<?> clazz;

		RowToBean(Class<?> clazz) {
			this.clazz = clazz;
		}

		@Override
		public Object transformTuple(Object[] tuple, String[] aliases) {
			// Each row creates a new bean through the class's no-argument constructor, so clazz
			// must have one.
			Object bean = BeanUtils.instantiateClass(clazz);
			BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(bean);
			// The shared conversion service converts column values to the property types; for
			// example, a BigDecimal value becomes a Long for a Long property.
			bw.setConversionService(DefaultConversionService.getSharedInstance());
			Map<String, String> props = props(clazz);
			for (int i = 0; i < aliases.length; i++) {
				// Columns without a matching writable property, and null values, are skipped, so
				// those properties keep the bean's defaults. Example: alias DEP_ID normalizes to
				// depid and sets property depId.
				String prop = aliases[i] == null ? null : props.get(normalize(aliases[i]));
				if (prop != null && tuple[i] != null) {
					bw.setPropertyValue(prop, readClob(tuple[i]));
				}
			}
			return bean;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public List transformList(List collection) {
			// Each tuple is already a bean at this point, so the list is returned unchanged.
			return collection;
		}

		private static Map<String, String> props(Class<?> clazz) {
			// Two threads may both miss the cache and build equal maps. The map is not changed
			// after it is put, so the race only costs a repeated build.
			Map<String, String> props = BEAN_PROPS.get(clazz);
			if (props == null) {
				props = new HashMap<String, String>();
				for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(clazz)) {
					if (pd.getWriteMethod() != null) {
						// Properties whose names differ only in case or underscores map to the
						// same key, and the one put last wins.
						props.put(normalize(pd.getName()), pd.getName());
					}
				}
				BEAN_PROPS.put(clazz, props);
			}
			return props;
		}

		private static String normalize(String name) {
			// Removes every underscore and lower-cases the rest; for example, Dep_ID becomes
			// depid.
			return name.replace("_", "").toLowerCase();
		}
	}
}
