/*
 * Maps ApplicationModules through the generic JSON user type by reporting ApplicationModules.class
 * as its returned class.
 */
package jp.co.fendalix.cloudgate.model.organization;

import jp.co.fendalix.cloudgate.model.JsonUserType;

/**
 * {@link ApplicationModules} をJSONとして扱うユーザ型です。
 */
public class ApplicationModulesType extends JsonUserType<ApplicationModules>
{
  /**{@inheritDoc}**/
  @Override
  public Class<ApplicationModules> returnedClass()
  {
    return ApplicationModules.class;
  }

}
