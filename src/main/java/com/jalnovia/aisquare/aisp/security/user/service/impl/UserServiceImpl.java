/*
 * Manages user accounts: scoped listing, creation with tenant and project membership, updates,
 * password changes, deletion, and building the login principal. Lookups by id or account check the
 * SecurityUtils user cache first, fall back to the database, and write found rows back; each write
 * then refreshes or removes the cache entry. List queries come from buildQuery, which narrows
 * results to members of the caller's tenant or project taken from the current AuthProfile. Every
 * password written here is encoded with PasswordEncoder first, except that an empty one on update
 * keeps the stored hash.
 */
package com.jalnovia.aisquare.aisp.security.user.service.impl;

import com.jalnovia.aisquare.aisp.common.basic.exception.BizException;
import com.jalnovia.aisquare.aisp.common.basic.utils.MessageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.PageUtils;
import com.jalnovia.aisquare.aisp.common.basic.utils.StringUtils;
import com.jalnovia.aisquare.aisp.entity.auth.AuthProfile;
import com.jalnovia.aisquare.aisp.security.authResource.service.AuthResourceIdService;
import com.jalnovia.aisquare.aisp.security.role.entity.Role;
import com.jalnovia.aisquare.aisp.security.role.service.RoleService;
import com.jalnovia.aisquare.aisp.security.tenant.entity.Tenant;
import com.jalnovia.aisquare.aisp.security.tenant.enums.TenantType;
import com.jalnovia.aisquare.aisp.security.tenant.service.TenantService;
import com.jalnovia.aisquare.aisp.security.user.dto.UserQueryDto;
import com.jalnovia.aisquare.aisp.security.user.entity.AuthUserDetails;
import com.jalnovia.aisquare.aisp.security.user.entity.User;
import com.jalnovia.aisquare.aisp.security.user.mapper.UserMapper;
import com.jalnovia.aisquare.aisp.security.user.service.UserGroupService;
import com.jalnovia.aisquare.aisp.security.user.service.UserService;
import com.jalnovia.aisquare.aisp.security.user.struct.UserStructMapper;
import com.jalnovia.aisquare.aisp.security.user.vo.UserDetailVo;
import com.jalnovia.aisquare.aisp.security.utils.SecurityUtils;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.mapstruct.factory.Mappers;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {

    @Resource
    PasswordEncoder passwordEncoder;
    @Resource
    UserGroupService userGroupService;
    @Resource
    AuthResourceIdService authSourceIdService;
    @Resource
    RoleService roleService;
    @Resource
    TenantService tenantService;

    @Resource
    UserMapper userMapper;

    @Override
    public List<User> getUserList(UserQueryDto queryDto) {
        LambdaQueryWrapper<User> queryWrapper = buildQuery(queryDto);
        // A null wrapper means the caller's tenant or project has no matching users, so the
        // database query is skipped.
        if (queryWrapper == null) {
            return new ArrayList<>();
        }
        return userMapper.selectList(queryWrapper);
    }

    @Override
    public IPage<User> getUserPage(UserQueryDto queryDto) {
        LambdaQueryWrapper<User> queryWrapper = buildQuery(queryDto);
        if (queryWrapper == null) {
            return new Page<>();
        }
        // The page number and size come from PageUtils.getMPPage(), not from queryDto.
        return userMapper.selectPage(PageUtils.getMPPage(), queryWrapper);
    }

    private LambdaQueryWrapper<User> buildQuery(UserQueryDto queryDto) {
        LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();

        // When isAll is false, results are scoped to the caller; when it is true, neither the
        // tenant filter nor the admin exclusion applies.
        if (!queryDto.isAll()) {
            AuthProfile authProfile = SecurityUtils.getAuthProfile();
            Long roleId = authProfile.getRoleId();
            Long tenantId = authProfile.getTenantId();
            Long projectId = authProfile.getProjectId();
            Role role = roleService.getRoleById(roleId);
            int roleLevel = roleService.getRoleLevel(roleId);
            List<Long> userIds = null;
            // A project id, when set, overrides the tenant id: a profile with tenant 10 and
            // project 20 is scoped to 20.
            tenantId = (projectId != null ? projectId : tenantId);
            // A level-0 role acting at platform level scopes by the query's own project or tenant
            // id instead; if both are null, no membership filter is added.
            if (roleLevel == 0
                    && authProfile.isPlatformOperation()) {
                tenantId = queryDto.getProjectId() != null ? queryDto.getProjectId() : queryDto.getTenantId();
            }
            if (tenantId != null) {
                userIds = tenantService.getTenantMemberIds(tenantId);
                // Requested user ids are narrowed to tenant members: members [1, 2, 3] and
                // requested [3, 4] leave [3].
                if (CollectionUtils.isNotEmpty(queryDto.getUserIds())) {
                    // 指定的用户须属于该租户
                    userIds = new ArrayList<>(CollectionUtils.intersection(userIds, queryDto.getUserIds()));
                }
                if (CollectionUtils.isNotEmpty(userIds)) {
                    // Writes the scoped ids back into queryDto, changing the caller's object, so
                    // that the common IN filter below picks them up.
                    queryDto.setUserIds(userIds);
                } else {
                    // 该租户下无归属用户
                    return null;
                }
            }

            // In scoped queries, a caller whose role is not super-admin never gets the account
            // named admin back.
            if (!role.isSuperAdmin()) {
                // 当前用户非超级管理员，则返回用户列表不包含超级管理员
                queryWrapper.ne(User::getAccount, "admin");
            }
        }
        if (CollectionUtils.isNotEmpty(queryDto.getUserIds())) {
            queryWrapper.in(User::getId, queryDto.getUserIds());
        }
        if (CollectionUtils.isNotEmpty(queryDto.getUserAccounts())) {
            queryWrapper.in(User::getAccount, queryDto.getUserAccounts());
        }
        if (StringUtils.isNotEmpty(queryDto.getSearchValue())) {
            // The OR of the name, account and phone LIKE matches is nested in and(...) so that it
            // cannot widen the other AND conditions.
            queryWrapper.and(q -> q.like(User::getUserName, queryDto.getSearchValue())
                    .or()
                    .like(User::getAccount, queryDto.getSearchValue())
                    .or()
                    .like(User::getPhoneNum, queryDto.getSearchValue())
            );
        }
        return queryWrapper;
    }

    @Override
    @Transactional
    public Long saveUser(User user) {
        // The password is encoded before anything else, so only the hash reaches the database;
        // validateAddUser then rejects an account that already exists, checking the cache before
        // the database.
        user.setPassword(passwordEncoder.encode(user.getPassword()));
        SecurityUtils.completeCreateInfo(user);
        validateAddUser(user);
        this.save(user);

        // The save above has set user.getId(). A project-level operation adds the user to both the
        // project and the profile's tenant, a tenant-level one adds the user only to the tenant,
        // and any other operation adds no membership.
        AuthProfile authProfile = SecurityUtils.getAuthProfile();
        if (authProfile.isProjectOperation()) {
            tenantService.addTenantMembers(authProfile.getProjectId(), Collections.singletonList(user.getId()));
            tenantService.addTenantMembers(authProfile.getTenantId(), Collections.singletonList(user.getId()));
        } else if (authProfile.isTenantOperation()) {
            tenantService.addTenantMembers(authProfile.getTenantId(), Collections.singletonList(user.getId()));
        }
        // 设置/刷新缓存
        SecurityUtils.setUserInfo(user);
        return user.getId();
    }

    @Override
    public void updateUser(User user) {
        validateUpdateUser(user);

        User oldUser;
        // Looks up the stored user by id, or by account when no id is given; the account path also
        // copies the id onto user so that updateById can target the row.
        if (user.getId() != null) {
            oldUser = getUserById(user.getId());
        } else {
            oldUser = getByAccount(user.getAccount());
            user.setId(oldUser.getId());
        }
        // An empty password keeps the stored hash as-is, because re-encoding it would store a hash
        // of a hash.
        if (StringUtils.isEmpty(user.getPassword())) {
            user.setPassword(oldUser.getPassword());
        } else {
            user.setPassword(passwordEncoder.encode(user.getPassword()));
        }
        user.completeUpdateInfo();
        this.updateById(user);

        // Re-reads the row so the cache gets the stored user rather than the request object, which
        // may carry only the changed fields.
        user = this.getById(user.getId());
        // 设置/刷新缓存
        SecurityUtils.setUserInfo(user);
    }

    @Override
    public void updateUserPassword(Long userId, String password) {
        // Starts from getUserById, which may return the cached copy, and writes that whole entity
        // back with the new hash.
        User user = getUserById(userId);
        user.setPassword(passwordEncoder.encode(password));
        user.completeUpdateInfo();

        this.updateById(user);
        // 设置/刷新缓存
        SecurityUtils.setUserInfo(user);
    }

    /** 新增用户校验 **/
    public void validateAddUser(User user) {
        User byAccount = getByAccount(user.getAccount());
        if (byAccount != null) {
            throw new BizException(MessageUtils.message("auth.user.account.exists"));
        }
    }

    /** 更新用户校验 **/
    public void validateUpdateUser(User user) {
        // Without an id, the account must exist. With an id and an account, the account must exist
        // and belong to that id: id 5 with an account owned by id 7 fails as already taken. With
        // an id and no account, nothing is checked.
        if (user.getId() == null) {
            User byAccount = getByAccount(user.getAccount());
            if (byAccount == null) {
                throw new BizException(MessageUtils.message("auth.user.not.exists"));
            }
        } else if (StringUtils.isNotEmpty(user.getAccount())) {
            User byAccount = getByAccount(user.getAccount());
            if (byAccount == null) {
                throw new BizException(MessageUtils.message("auth.user.not.exists"));
            }
            if (!byAccount.getId().equals(user.getId())) {
                throw new BizException(MessageUtils.message("auth.user.account.exists"));
            }
        }
    }

    @Override
    public User getByAccount(String account) {
        // Only found users are cached, so an unknown account queries the database every time.
        User user = SecurityUtils.getUserInfo(account);
        if (user == null) {
            LambdaQueryWrapper<User> queryWrapper = new LambdaQueryWrapper<>();
            queryWrapper.eq(User::getAccount, account);
            user = this.getOne(queryWrapper);
            if (user != null) {
                // 设置/刷新缓存
                SecurityUtils.setUserInfo(user);
            }
        }
        return user;
    }

    @Override
    public User getUserById(Long userId) {
        // Uses the same cache-then-database lookup, keyed by id.
        User user = SecurityUtils.getUserInfo(userId);
        if (user == null) {
            user = this.getById(userId);
            if (user != null) {
                // 设置/刷新缓存
                SecurityUtils.setUserInfo(user);
            }
        }
        return user;
    }

    @Override
    public UserDetailVo getDetailById(Long userId) {
        UserDetailVo userDetailVo = new UserDetailVo();
        User user = getUserById(userId);

        List<Role> roles = roleService.getListByUserId(userId);
        List<Tenant> allTenants  = tenantService.getListByUserId(userId);
        // Tenants are split by type; any tenant that is neither TENANT nor PROJECT appears in
        // neither list.
        List<Tenant> tenants = allTenants.stream().filter(item -> TenantType.TENANT == item.getTenantType()).collect(Collectors.toList());
        List<Tenant> projects = allTenants.stream().filter(item -> TenantType.PROJECT == item.getTenantType()).collect(Collectors.toList());

        userDetailVo.setUser(user);
        userDetailVo.setRoles(roles);
        userDetailVo.setTenants(tenants);
        userDetailVo.setProjects(projects);
        return userDetailVo;
    }

    @Override
    @Transactional
    public void deleteUserById(Long userId) {
        User user = getUserById(userId);
        // This method refuses to delete the account named admin.
        if ("admin".equals(user.getAccount())) {
            throw new BizException(MessageUtils.message("auth.user.cannot.delete"));
        }
        // 删除用户关联的资源权限
        authSourceIdService.deleteAuthResourceIds(Integer.valueOf(1), userId);

        // 同步删除用户组成员关系
        userGroupService.deleteUser(userId);

        // The user row is removed after the permission and group cleanup, within the same
        // transaction, and the cache entry is dropped last.
        this.removeById(userId);
        SecurityUtils.deleteUserInfo(userId);
    }

    @Override
    public UserDetails getUserDetailsByAccount(String account) {
        User user = getByAccount(account);
        if (user == null) {
            // UsernameNotFoundException is the signal Spring Security expects for an unknown login
            // name.
            throw new UsernameNotFoundException(MessageUtils.message("auth.user.not.exists"));
        }

        // The roles are then sorted by roleType in ascending order. The difference passes through
        // Math.toIntExact, which throws ArithmeticException if it overflows int. For types 3 and
        // 1, the comparator returns 2, so type 1 comes first.
        List<Role> roles = roleService.getListByUserId(user.getId());
        // 按角色类型升序排序
        roles.sort((left, right) -> Math.toIntExact(left.getRoleType() - right.getRoleType()));

        // Mappers.getMapper returns the generated UserStructMapper implementation, and roles are
        // set separately after mapping.
        UserStructMapper mapper = Mappers.getMapper(UserStructMapper.class);
        AuthUserDetails authUserDetails = mapper.toUserDetails(user);
        authUserDetails.setRoles(roles);

        authUserDetails.setUserName(user.getUserName());

        return authUserDetails;
    }

}
