/*
 * Empty interface with no methods; JxTypeDaoImpl implements it.
 */
package pams.function.jingxin.jxgl.dao;

public interface JxTypeDao {

}
