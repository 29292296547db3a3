/*
 * Wraps a list of DashboardLocation entries in the shared base output model, storing the list
 * reference given to the setter as is.
 */
package si.ralrorel.triglavalarm.data.model.dashboard;

import java.util.List;

import si.ralrorel.triglavalarm.data.model.base.BaseOutputModel;

public class DashboardLocationList extends BaseOutputModel
{
	private List<DashboardLocation> favoriteLocationsList;

	public List<DashboardLocation> getFavoriteLocationsList()
	{
		return favoriteLocationsList;
	}

	public void setFavoriteLocationsList(List<DashboardLocation> favoriteLocationsList)
	{
		this.favoriteLocationsList = favoriteLocationsList;
	}
}
